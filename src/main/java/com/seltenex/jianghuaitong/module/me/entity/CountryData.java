/*
 * Top tier of a nested region tree: display text plus its ProvinceData children.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import java.util.List;

public class CountryData {
    public List<ProvinceData> children;
    public String text;
}
