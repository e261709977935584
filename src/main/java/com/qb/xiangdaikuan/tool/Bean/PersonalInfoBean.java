/*
 * Holds a code, a desc and one DataBean, which groups an InfoJsonBean of identity fields, an
 * isPass string and a list of CategoryJsonBean groups. Each category carries an id, a name and its
 * own AttrJsonBean list, and each attribute lists its AttrValueJsonBean choices, so a value sits
 * three lists deep: categoryJson, attrJson, attrValueJson. Every class in the tree implements
 * Serializable, so the whole graph can be written with Java serialization as long as its
 * Object-typed fields hold serializable values. Nothing is validated, and lists and objects are
 * stored and returned by reference.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so each class gets a JVM-computed
 * value that changes whenever its fields change.
 */
public class PersonalInfoBean implements Serializable {

    private int code;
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

    /**
     * This class has to stay Serializable because the outer class holds a DataBean field. Writing
     * an outer instance throws NotSerializableException if any non-null object it reaches has a
     * class that is not serializable.
     */
    public static class DataBean implements Serializable {

        private InfoJsonBean infoJson;
        /**
         * This is held as a String rather than a boolean, so it holds whatever text was set and
         * reads null until then.
         */
        private String isPass;
        private List<CategoryJsonBean> categoryJson;

        public List<CategoryJsonBean> getCategoryJson() {
            return categoryJson;
        }

        public InfoJsonBean getInfoJson() {
            return infoJson;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setCategoryJson(List<CategoryJsonBean> categoryJson) {
            this.categoryJson = categoryJson;
        }

        public void setInfoJson(InfoJsonBean infoJson) {
            this.infoJson = infoJson;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public static class InfoJsonBean implements Serializable {

            /**
             * Unlike the String card in LoanMatchBean, this field is declared as Object. The
             * stored value must itself be serializable, or null, for serialization of the
             * enclosing graph to succeed.
             */
            private Object card;
            private String name;
            private String phoneNumber;

            public Object getCard() {
                return card;
            }

            public String getName() {
                return name;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setCard(Object card) {
                this.card = card;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }
        }

        public static class CategoryJsonBean implements Serializable {

            private int categoryId;
            private String categoryName;
            /**
             * Each category owns its own attribute list, kept by reference, so editing it through
             * one holder changes it for every holder of that same list.
             */
            private List<AttrJsonBean> attrJson;

            public List<AttrJsonBean> getAttrJson() {
                return attrJson;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setAttrJson(List<AttrJsonBean> attrJson) {
                this.attrJson = attrJson;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public static class AttrJsonBean implements Serializable{

                private int attrId;
                private String attrName;
                private String type;
                /**
                 * This is an int here, so an unset attribute reads 0 and cannot be told apart from
                 * a real 0. The LoanMatchBean counterpart is a String that reads null when unset.
                 */
                private int userAttrId;
                /**
                 * This field is Object-typed like card, so the same serializability rule applies,
                 * and callers must check its runtime type before casting.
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

                public int getUserAttrId() {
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

                public void setUserAttrId(int userAttrId) {
                    this.userAttrId = userAttrId;
                }

                public void setUserValue(Object userValue) {
                    this.userValue = userValue;
                }

                /**
                 * Like every enclosing class, this one is Serializable, so a full PersonalInfoBean
                 * graph can be serialized down to the value choices.
                 */
                public static class AttrValueJsonBean implements Serializable{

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
}
