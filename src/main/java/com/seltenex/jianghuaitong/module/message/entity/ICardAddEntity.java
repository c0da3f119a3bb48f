/*
 * Wraps one ICardAddInfo under result on top of BaseEntity. ICardAddInfo is a non-static inner
 * class, so creating one needs an existing ICardAddEntity, as in entity.new ICardAddInfo(). The
 * result field is null until setResult is called.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 显识圈  情景打卡 ---》添加打卡
 *
 */
public class ICardAddEntity extends BaseEntity {

    private ICardAddInfo result;

    public ICardAddInfo getResult() {
        return result;
    }

    public void setResult(ICardAddInfo result) {
        this.result = result;
    }

    /**
     * Holds three String fields, each null until set. The accessors follow the field names
     * exactly, so the id is read through getDard_Id.
     */
    public class ICardAddInfo {

        private String Dard_Id;
        private String Card_Text;
        private String Card_Picture;

        public String getDard_Id() {
            return Dard_Id;
        }

        public void setDard_Id(String dard_Id) {
            Dard_Id = dard_Id;
        }

        public String getCard_Text() {
            return Card_Text;
        }

        public void setCard_Text(String card_Text) {
            Card_Text = card_Text;
        }

        public String getCard_Picture() {
            return Card_Picture;
        }

        public void setCard_Picture(String card_Picture) {
            Card_Picture = card_Picture;
        }


    }


}
