/*
 * Holds one page of a tab's feed: the list of cards, the destination strip and the public more
 * flag, all filled in through setters or direct field access. Every type here implements
 * Serializable, so the whole page can go through Java serialization. The JumpInfoBean and
 * TrackInfo objects it references must be serializable too, or writing a page that holds one
 * throws NotSerializableException. The getters return the stored lists themselves, not copies, so
 * changing a returned list changes the page.
 */
package com.zenvelix.firststation.biz.home;

import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a tab's feed as the contentsearch api answers it; also written to the page cache.
 */
public class FirstStationHomeVO implements Serializable {

    /**
     * Fixed so that a serialized page stays readable after compatible field changes; changing the
     * number makes pages written earlier fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public and without accessors, so it is read and written directly; it defaults to false when
     * never set.
     */
    public boolean more;

    /**
     * Cards in display order; null until set.
     */
    private List<FirstStationItemListBean> firstStationItemList;

    /**
     * Destinations of the country strip; null until set.
     */
    private List<DestNameListBean> destNameList;

    public List<FirstStationItemListBean> getFirstStationItemList() {
        return firstStationItemList;
    }

    public void setFirstStationItemList(List<FirstStationItemListBean> firstStationItemList) {
        this.firstStationItemList = firstStationItemList;
    }

    public List<DestNameListBean> getDestNameList() {
        return destNameList;
    }

    public void setDestNameList(List<DestNameListBean> destNameList) {
        this.destNameList = destNameList;
    }

    /**
     * A destination of the country strip; isSelect is "true" or "false".
     */
    public static class DestNameListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String text;
        private String value;
        /**
         * Kept as a string, so callers must compare it with the text "true" rather than test a
         * boolean.
         */
        private String isSelect;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * One card of the feed; showType names the card.
     */
    public static class FirstStationItemListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Chooses how the card is drawn; the other fields are filled only as far as that card type
         * needs.
         */
        private String showType;
        private String title;
        private String desc;
        private String price;
        private String sales;
        private String comments;
        /**
         * Each list, like every field here, is null when the answer left it out, so readers must
         * check before iterating.
         */
        private List<String> feature;
        private List<String> picUrls;
        private List<String> videoUrls;
        private List<TagsBean> tags;
        private JumpInfoBean jumpInfo;
        /**
         * Nested items for the free-go row; they have their own title, price, tags, pictures and
         * jump target.
         */
        private List<FirstStationItemBaseVOListBean> firstStationItemBaseVOList;
        /**
         * The styled tag lists are public fields with no accessors. tagList and titleTagInfos
         * share one tag type, which is separate from the plain title-only TagsBean in tags.
         */
        public List<TagListBean> tagList;
        public List<TagListBean> titleTagInfos;
        public TrackInfo trackInfo;

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public List<String> getFeature() {
            return feature;
        }

        public void setFeature(List<String> feature) {
            this.feature = feature;
        }

        public List<String> getPicUrls() {
            return picUrls;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public List<String> getVideoUrls() {
            return videoUrls;
        }

        public void setVideoUrls(List<String> videoUrls) {
            this.videoUrls = videoUrls;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public JumpInfoBean getJumpInfo() {
            return jumpInfo;
        }

        public void setJumpInfo(JumpInfoBean jumpInfo) {
            this.jumpInfo = jumpInfo;
        }

        public List<FirstStationItemBaseVOListBean> getFirstStationItemBaseVOList() {
            return firstStationItemBaseVOList;
        }

        public void setFirstStationItemBaseVOList(List<FirstStationItemBaseVOListBean> firstStationItemBaseVOList) {
            this.firstStationItemBaseVOList = firstStationItemBaseVOList;
        }

        /**
         * Plain tag that carries only a title, with no styling, in contrast to TagListBean.
         */
        public static class TagsBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A tag drawn as text in a coloured border, or as an icon when icon is set.
         */
        public static class TagListBean implements Serializable {
            /**
             * All four fields are public and have no accessors; a null icon means the tag is drawn
             * as text.
             */
            private static final long serialVersionUID = 1L;
            public String icon;
            public String text;
            public String textColor;
            public String borderColor;
        }

        /**
         * One item of the free-go row.
         */
        public static class FirstStationItemBaseVOListBean implements Serializable {
            /**
             * Carries the same tag, picture and jump fields as a full card, but has no showType,
             * description, sales, comments or videos.
             */
            private static final long serialVersionUID = 1L;
            private String title;
            private String price;
            private List<TagsBean> tags;
            private List<String> picUrls;
            private JumpInfoBean jumpInfo;
            public List<TagListBean> tagList;
            public List<TagListBean> titleTagInfos;
            public TrackInfo trackInfo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            public List<String> getPicUrls() {
                return picUrls;
            }

            public void setPicUrls(List<String> picUrls) {
                this.picUrls = picUrls;
            }

            public JumpInfoBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(JumpInfoBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }
        }
    }
}
