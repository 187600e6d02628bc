/*
 * A Serializable data tree for one detail page: the root holds two URLs plus one nested bean per
 * page section. The nested static classes mirror this structure, and most sections carry a
 * TrackInfo next to their content. Nearly all fields are public with no defaults, so any of them,
 * including lists, may be null. ServiceDescVOBean and ItemScoreBean instead keep some fields
 * private behind getters and setters.
 */
package com.zenvelix.firststation.detail.bean;

import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.biz.home.TripNearbyJumpInfo;

import java.io.Serializable;
import java.util.List;

public class FirstDetailNetBean implements Serializable {
    /**
     * A fixed UID keeps earlier serialized instances readable after a recompile; changing it makes
     * those streams fail to deserialize.
     */
    private static final long serialVersionUID = -8714025844567262377L;
    public String firstStationURL;
    public String serviceURL;
    public ItemBasicInfoBean itemBasicInfo;
    public TrackInfoMapBean trackInfoMap;
    public ItemSuggestInfoBean itemSuggestInfo;
    public ItemRateTagsBean itemRateTags;
    public ServiceDescVOBean serviceDescVO;
    public ItemIncludeBean itemInclude;
    public ItemJourneyBean itemJourney;
    public ContentJourneyBean contentJourney;
    public FootBarBean footBar;
    public GuessLikeItemsBean guessLikeItems;
    public WhatYouLikeItemsBean whatYouLikeItems;


    /**
     * Holds a single TrackInfo and, unlike the other section beans, no content fields.
     */
    public static class TrackInfoMapBean implements Serializable {
        public TrackInfo Click_Guarantee_CD;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape, and any change to
     * its fields changes the derived UID.
     */
    public static class WhatYouLikeItemsBean implements Serializable {
        public String title;
        public List<ItemBasicInfosBean> itemBasicInfos;

        /**
         * Shares its simple name with GuessLikeItemsBean.ItemBasicInfosBean but is a separate
         * type: it uses JumpInfoBean rather than TripNearbyJumpInfo and has destName, cateDesc and
         * sold. Refer to it through the outer class to avoid confusing the two.
         */
        public static class ItemBasicInfosBean implements Serializable {
            public String mainPic;
            public String itemTitle;
            public String destName;
            public String cateDesc;
            public String sold;
            public String price;
            public JumpInfoBean jumpInfo;
            public TrackInfo trackInfo;
        }
    }

    public static class GuessLikeItemsBean implements Serializable {
        private static final long serialVersionUID = -8084023298404797735L;
        public String title;
        public List<ItemBasicInfosBean> itemBasicInfos;

        /**
         * Unlike the WhatYouLikeItemsBean element, this one carries itemId, content and contentId,
         * and its jumpInfo is a TripNearbyJumpInfo.
         */
        public static class ItemBasicInfosBean implements Serializable {
            private static final long serialVersionUID = 4987989694149668869L;
            public String itemId;
            public String mainPic;
            public String itemTitle;
            public String content;
            public String price;
            public String contentId;
            public TripNearbyJumpInfo jumpInfo;
            public TrackInfo trackInfo;
        }
    }

    /**
     * Groups three footer actions (collect, share and buy); each has its own TrackInfo.
     */
    public static class FootBarBean implements Serializable {
        private static final long serialVersionUID = 967154882893156559L;
        public ContentCollectBean contentCollect;
        public ContentShareBean contentShare;
        public BuyButtonBean buyButton;

        public static class BuyButtonBean implements Serializable {
            private static final long serialVersionUID = 2443406139169161011L;
            public String desc;
            public TripNearbyJumpInfo jumpInfo;
            public TrackInfo trackInfo;
        }

        public static class ContentShareBean implements Serializable {
            private static final long serialVersionUID = 4346655204451778590L;
            public String shareUrl;
            public String title;
            public String shareDesc;
            public TrackInfo trackInfo;
        }

        /**
         * Every value here is text, price included, and no parsing happens in this bean.
         */
        public static class ContentCollectBean implements Serializable {
            private static final long serialVersionUID = 5585901051505028741L;
            public String itemId;
            public String travelCollect;
            public String successDesc;
            public String mainPic;
            public String itemTitle;
            public String bizType;
            public String price;
            public String favType;
            public TrackInfo trackInfo;
        }
    }

    /**
     * providerDescs is a plain list of strings, while contentJourneries holds picture, title and
     * content entries.
     */
    public static class ContentJourneyBean implements Serializable {
        private static final long serialVersionUID = -5449728126521597786L;
        public String title;
        public List<String> providerDescs;
        public List<ContentJourneriesBean> contentJourneries;
        public TrackInfo trackInfo;

        public static class ContentJourneriesBean implements Serializable {
            private static final long serialVersionUID = -4886840240255334103L;
            public String pic;
            public String title;
            public String content;
        }
    }

    public static class ItemJourneyBean implements Serializable {

        private static final long serialVersionUID = 3916139115056746654L;
        public String title;
        public TrackInfo trackInfo;

        public List<ContentsBean> contents;

        /**
         * day is a String, so no ordering or numbering of days is enforced here.
         */
        public static class ContentsBean implements Serializable {
            private static final long serialVersionUID = -5861680740447841480L;
            public String day;
            public String content;
        }
    }

    /**
     * Also the element type of ServiceDescVOBean.descItems, so a change to its fields affects both
     * sections.
     */
    public static class ItemIncludeBean implements Serializable {
        private static final long serialVersionUID = 2631990421468545026L;
        public String title;
        public TrackInfo trackInfo;
        public String desc;

        public List<ItemIncludesBean> itemIncludes;

        public static class ItemIncludesBean implements Serializable {
            private static final long serialVersionUID = 4761339158844576034L;
            public String typeName;
            public String icon;
            public List<String> contents;
        }
    }

    /**
     * 服务与保障
     * */
    public static class ServiceDescVOBean implements Serializable{

        /**
         * Private fields with accessors, unlike the sibling beans' public fields. There is no
         * explicit serialVersionUID.
         */
        private String title;
        private List<ItemIncludeBean> descItems;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ItemIncludeBean> getDescItems() {
            return descItems;
        }

        public void setDescItems(List<ItemIncludeBean> descItems) {
            this.descItems = descItems;
        }

    }

    public static class ItemSuggestInfoBean implements Serializable {

        private static final long serialVersionUID = -5849327729232974615L;
        /**
         * The field name is spelled touriestSuggest; any code reading it must use that exact
         * spelling.
         */
        public String touriestSuggest;
        public String contentInfo;
        public String userIcon;
        public String userNick;
    }

    /**
     * Its ItemTagsBean is the element type that FirstDetailCommentComponent.TagsAdapter binds.
     */
    public static class ItemRateTagsBean implements Serializable {
        private static final long serialVersionUID = 5210199070423652885L;
        public String title;
        public TrackInfo trackInfo;
        public List<ItemTagsBean> itemTags;

        public static class ItemTagsBean implements Serializable {
            public String content;
            /**
             * num is a String that the tag adapter passes straight to TextView.setText.
             */
            public String num;
        }
    }

    /**
     * Main item header data; price and experienceNum are kept as text.
     */
    public static class ItemBasicInfoBean implements Serializable {
        private static final long serialVersionUID = 6910740826535166265L;
        public String itemTitle;
        public String bizIcon;
        public String content;
        public List<String> bizTags;
        public String price;
        public String experienceNum;
        public ItemScoreBean itemScore;
        public TripNearbyJumpInfo jumpInfo;
        public TrackInfo trackInfo;
        public String mainPic;
        public String contentId;

        /**
         * Mixed access: desc and score are private with accessors, while trackInfo is public.
         */
        public static class ItemScoreBean implements Serializable {
            private String desc;
            private String score;
            public TrackInfo trackInfo;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
