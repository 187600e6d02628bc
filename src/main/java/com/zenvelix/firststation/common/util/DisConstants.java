/*
 * Shared constants for the module: key names for a message object and its update flag, two image
 * URL fragments, event-bus tags with their parameter keys, a local-data tag, a performance-log tag
 * and request interface IDs. Nothing here computes anything. The values matter only where other
 * code compares against them, so renaming a string changes every place that matches it.
 */
package com.zenvelix.firststation.common.util;

public class DisConstants {

    public static final String EMPTY = "";

    public static final int PULL_DOWN_REFRESH_DELAYED = 600;

    /**
     * These three names act as lookup keys, so they must stay distinct from each other and
     * unchanged wherever values were stored or matched under them.
     */
    public static final String DIS_MSG_OBJ_KEY = "_disMsgObjKey";
    public static final String DIS_MSG_OBJ_SP = "disMsgObjSp";
    public static final String DIS_MSG_UPDATE = "disMsgUpdate";

    /**
     * Both are plain fragments; whatever code builds an image URL decides where and in what order
     * they are added.
     */
    public static final String IMAGE_URL_WEBP_SUFFIX = "_.webp";
    public static final String IMAGE_URL_Q_SUFFIX = "q50";

    /**
     * A tag names the event being posted, and the EVENT_BUS_PARAM_ keys below name values carried
     * with such events. A sender and its receivers must use exactly the same strings, since a
     * mismatch just means the event is never matched.
     */
    public static final String EVENT_BUS_TAG_VISIBLE_SUB_PAGE_CHANGE = "VisibleSubPageChange";
    public static final String EVENT_BUS_TAG_UPDATE_LOCATION = "UpdateLocation";
    public static final String EVENT_BUS_TAG_SUBSCRIBE_CHANGE = "SubscribeChange";
    public static final String EVENT_BUS_TAG_CURRENT_PAGE_SUBSCRIBE_CHANGE = "CurrentPageSubscribeChange";
    public static final String EVENT_BUS_TAG_REQUEST_PULL_DOWN_REFRESH = "RequestPullDownRefresh";
    public static final String EVENT_BUS_TAG_SUB_PAGE_ITEM_LIST_VISIBLE_CHANGE = "SubPageItemListVisibleChange";
    public static final String EVENT_BUS_TAG_SUB_PAGE_INSTANT = "SubPageInstant";

    public static final String EVENT_BUS_PARAM_SUB_PAGE_LOCATION = "SubPageLocation";
    public static final String EVENT_BUS_PARAM_SUBSCRIBE_STATE = "SubscribeState";
    public static final String EVENT_BUS_PARAM_NEED_REFRESH_IMMEDIATELY = "NeedRefreshImmediately";
    public static final String EVENT_BUS_PARAM_SUB_PAGE_ITEM_LIST_VISIBLE = "SubPageItemListVisible";
    public static final String EVENT_BUS_PARAM_SUB_PAGE_POSITION = "SubPagePosition";

    public static final String LOCAL_DATA_TAG = "LocalData";


    /**
     * 性能监控Tag
     */
    public static final String TAG_PERFORMANCE = "performance_static";

    /***************接口ID定义开始*****************/
    /**
     * 首页瀑布流接口
     */
    public static final String QUERY_HOME_POST_LIST = "QueryHomePostList";
    /**
     * 帖子单信息查询接口
     */
    public static final String QUERY_POST_INFO = "QueryPostInfo";
    /**
     * 查询话题列表
     */
    public static final String QUERY_TOPIC_LIST = "QueryTopicList";
    /**
     * 查询关注目的地topic列表接口
     */
    public static final String QUERY_DESTINATION_TOPIC_LIST = "QueryDestinationTopicList";
    /**
     * 查询关注目的地话题下的最新帖子瀑布流
     */
    public static final String QUERY_FOLLOWED_TOPIC_LIST = "QueryFollowedTopicList";
    /**
     * 查询话题详情
     */
    public static final String QUERY_TOPIC_DETAIL = "QueryTopicDetail";
    /**
     * 分类查询接口
     */
    public static final String QUERY_CATEGORY_LIST = "QueryCategoryList";
    /**
     * 首页瀑布流接口,(个性化)
     */
    public static final String QUERY_PRIVATE_POST_LIST = "QueryPrivatePostList";
    /***************接口定义结束*******************/


}
