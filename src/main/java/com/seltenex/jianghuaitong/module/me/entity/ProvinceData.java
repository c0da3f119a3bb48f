package com.seltenex.jianghuaitong.module.me.entity;

import java.util.List;

public class ProvinceData {
    public String id;
    public List<CityData> children;
    public String text;
}
