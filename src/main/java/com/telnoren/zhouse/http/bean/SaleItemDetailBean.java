/*
 * Holds a result made of a numeric code, a message and a single DataBean describing one sale item.
 * The DataBean carries the item's text fields plus three lists: price options, image URLs and
 * video URLs, each element being its own nested class. Every type is a plain holder with a
 * no-argument constructor and a getter and setter per field. No method checks, copies or derives
 * anything, so an absent list or text field stays null and an absent code reads 0.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 插件详情
 */
public class SaleItemDetailBean {
    /**
     * Primitive int, so it reads 0 until setCode is called, not null.
     */
    private int code;
    private String message;
    /**
     * The single payload object; null until setData is called.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The list getters return the stored list itself, so a caller that changes a returned list
     * changes this object too.
     */
    public static class DataBean {
        private String image;
        private String name;
        private String remark;
        private String description;
        private String detail;
        /**
         * Each price option carries its own selection flag, so which option is chosen lives in the
         * elements rather than in this bean.
         */
        private List<SalePriceVOsBean> salePriceVOs;
        private List<SaleItemImagesBean> saleItemImages;
        private List<SaleItemVideosBean> saleItemVideos;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public List<SalePriceVOsBean> getSalePriceVOs() {
            return salePriceVOs;
        }

        public void setSalePriceVOs(List<SalePriceVOsBean> salePriceVOs) {
            this.salePriceVOs = salePriceVOs;
        }

        public List<SaleItemImagesBean> getSaleItemImages() {
            return saleItemImages;
        }

        public void setSaleItemImages(List<SaleItemImagesBean> saleItemImages) {
            this.saleItemImages = saleItemImages;
        }

        public List<SaleItemVideosBean> getSaleItemVideos() {
            return saleItemVideos;
        }

        public void setSaleItemVideos(List<SaleItemVideosBean> saleItemVideos) {
            this.saleItemVideos = saleItemVideos;
        }

        /**
         * One price option. isChoosed is the only primitive field and reads false until set; every
         * other field, prices included, is a String left null when absent.
         */
        public static class SalePriceVOsBean {
            private boolean isChoosed;
            private String isDiscount;
            private String timeUnit;
            private String finalPrice;
            private String price;
            private String id;
            private String saleActivityPriceId;

            /**
             * Getter in the isX style for the boolean field isChoosed, hence the doubled Is.
             */
            public boolean isIsChoosed() {
                return isChoosed;
            }

            public void setIsChoosed(boolean isChoosed) {
                this.isChoosed = isChoosed;
            }

            /**
             * Returns the String as stored; despite the is-prefix nothing converts it to a
             * boolean, so callers compare the text themselves.
             */
            public String isIsDiscount() {
                return isDiscount;
            }

            public void setIsDiscount(String isDiscount) {
                this.isDiscount = isDiscount;
            }

            public String getTimeUnit() {
                return timeUnit;
            }

            public void setTimeUnit(String timeUnit) {
                this.timeUnit = timeUnit;
            }

            public String getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(String finalPrice) {
                this.finalPrice = finalPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSaleActivityPriceId() {
                return saleActivityPriceId;
            }

            public void setSaleActivityPriceId(String saleActivityPriceId) {
                this.saleActivityPriceId = saleActivityPriceId;
            }
        }

        /**
         * Holds one image URL. SaleItemVideosBean has the same single-field shape but is a
         * separate type, so image and video lists cannot be mixed.
         */
        public static class SaleItemImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class SaleItemVideosBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
