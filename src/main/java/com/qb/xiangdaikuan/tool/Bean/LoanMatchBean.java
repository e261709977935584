/*
 * Holds a result made of a status code, a desc string and one DataBean. That DataBean groups an
 * InfoJsonBean of three identity strings, an isComplete flag and a list of AttrJsonBean entries.
 * Each AttrJsonBean carries its own list of AttrValueJsonBean choices, each pairing an int valueId
 * with an attrValue string, so reaching a choice goes data, then attrJson, then one entry's
 * attrValueJson. All the classes are plain holders with no checks: nested objects and lists are
 * stored and returned by reference, and any unset one reads as null.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

/**
 * 个人情况
 */

public class LoanMatchBean {

    private int code;
    /**
     * Unlike the lists held under data in LoanUrlBean and SearchHistoryBean, this is a single
     * object. It is null until setData runs, so descending into it without a check throws
     * NullPointerException.
     */
    private DataBean data;
    private String desc;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static class DataBean {

        private InfoJsonBean infoJson;
        /**
         * As a primitive it reads false until it is set, and its boolean getter takes the
         * is-prefix form, which gives the name isIsComplete.
         */
        private boolean isComplete;
        private List<AttrJsonBean> attrJson;

        public List<AttrJsonBean> getAttrJson() {
            return attrJson;
        }

        public InfoJsonBean getInfoJson() {
            return infoJson;
        }

        public boolean isIsComplete() {
            return isComplete;
        }

        public void setAttrJson(List<AttrJsonBean> attrJson) {
            this.attrJson = attrJson;
        }

        public void setInfoJson(InfoJsonBean infoJson) {
            this.infoJson = infoJson;
        }

        public void setIsComplete(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public static class InfoJsonBean {

            /**
             * The field is a String here, while the matching card field in PersonalInfoBean's
             * InfoJsonBean is an Object, so copying between the two needs an explicit conversion.
             */
            private String card;
            private String name;
            private String phoneNumber;

            public String getCard() {
                return card;
            }

            public String getName() {
                return name;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setCard(String card) {
                this.card = card;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }
        }

        public static class AttrJsonBean {

            private int attrId;
            private String attrName;
            private String type;
            /**
             * The field is a String here but an int in PersonalInfoBean's AttrJsonBean. Copying
             * between them needs a conversion, and an unset value reads null here rather than 0.
             */
            private String userAttrId;
            /**
             * Declared as Object, this field accepts any type and is null until set, so callers
             * must check its runtime type before casting.
             */
            private Object userValue;
            private List<AttrValueJsonBean> attrValueJson;

            public int getAttrId() {
                return attrId;
            }

            public String getAttrName() {
                return attrName;
            }

            public List<AttrValueJsonBean> getAttrValueJson() {
                return attrValueJson;
            }

            public String getType() {
                return type;
            }

            public String getUserAttrId() {
                return userAttrId;
            }

            public Object getUserValue() {
                return userValue;
            }

            public void setAttrId(int attrId) {
                this.attrId = attrId;
            }

            public void setAttrName(String attrName) {
                this.attrName = attrName;
            }

            public void setAttrValueJson(List<AttrValueJsonBean> attrValueJson) {
                this.attrValueJson = attrValueJson;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserAttrId(String userAttrId) {
                this.userAttrId = userAttrId;
            }

            public void setUserValue(Object userValue) {
                this.userValue = userValue;
            }

            /**
             * This type is nested under DataBean and AttrJsonBean, so its qualified name runs
             * through both. Its valueId reads 0 until it is set.
             */
            public static class AttrValueJsonBean {

                private String attrValue;
                private int valueId;

                public String getAttrValue() {
                    return attrValue;
                }

                public int getValueId() {
                    return valueId;
                }

                public void setAttrValue(String attrValue) {
                    this.attrValue = attrValue;
                }

                public void setValueId(int valueId) {
                    this.valueId = valueId;
                }
            }
        }
    }
}
