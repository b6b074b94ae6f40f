/*
 * Relative endpoint paths for the HTTP layer, kept as string constants with no scheme, host or
 * leading slash, so a base address has to be joined in front before any request. Paths group by
 * server script, the segment ending in .do, and an action within a script is picked either by a
 * bare query token such as ?info or by an _eventName= parameter. Each value is a compile-time
 * constant, so javac copies it into the classes that use it, and changing one means recompiling
 * those callers too.
 */
package com.sdk.http;

public class RequestUrl {
    /**
     * LOGIN has no query, so extra parameters would start with ?, while values that already carry
     * a token, like AUTH_LOGIN, need & before more parameters. login.do also serves the code,
     * password-reset and banner actions below.
     */
    public static final String LOGIN = "app/login.do";
    public static final String LOGOUT = "app/logout.do";
    public static final String AUTH_LOGIN = "app/login.do?authMobileLogin";
    public static final String SEND_CODE = "app/login.do?sendSmsCode";
    public static final String LOGIN_BY_CODE = "app/login.do?loginByCode";
    /**
     * Each app/team.do value picks its action with a bare token, and the constant name need not
     * echo it: OPEN_COMPANY sends create and COMPANY_SERVICE sends provideService.
     */
    public static final String JOIN_COMPANY = "app/team.do?join";
    public static final String JOIN_APPROVE = "app/team.do?joinApprove";
    public static final String JOIN_REJECT = "app/team.do?joinReject";
    public static final String IGNORE_COMPANY = "app/team.do?ignore";
    public static final String TEAM_INFO = "app/team.do?info";
    public static final String TEAM_EDIT = "app/team.do?edit";
    public static final String SWITCH_TEAM = "app/team.do?switchTeam";
    public static final String OPEN_COMPANY = "app/team.do?create";
    /**
     * EMPLOYEE reaches depart_employee.do with the cards token; DEPARTMENT further down is the
     * same script without a query.
     */
    public static final String EMPLOYEE = "app/depart_employee.do?cards";
    public static final String CARD_EDIT = "app/card.do?editCard";
    public static final String DEPARTMENT_CREATE = "app/department.do?create";
    /**
     * DEPARTMENT_EDIT sends rename, not edit.
     */
    public static final String DEPARTMENT_EDIT = "app/department.do?rename";
    public static final String DEPARTMENT_DELETE = "app/department.do?delete";
    public static final String COMPANY_SERVICE = "app/team.do?provideService";
    public static final String AUDIT_LIST = "app/team.do?auditList";
    public static final String RESET_PASSWORD = "app/login.do?resetPassword";

    /**
     * customer.do uses both selector forms: most actions go through _eventName=, while FORM_LIST,
     * CUSTOMER_DISTURB and the RESOURCE_ values use a bare token, so check the form of a sibling
     * before adding another action here.
     */
    public static final String CUSTOMER = "app/customer.do";
    /**
     * CUSTOMER_IM is the only value under gateway/ and the only one not ending at a .do script.
     */
    public static final String CUSTOMER_IM = "gateway/my/customer/im";
    public static final String CUSTOMER_DETAIL = "app/customer.do?_eventName=detail";
    public static final String COMPLAINT = "app/customer.do?_eventName=complaint";
    public static final String CUSTOMER_USEFULTEXTS = "app/customer.do?_eventName=usefulTexts";
    public static final String CUSTOMER_MARKUSEFULTEXT = "app/customer.do?_eventName=markUsefulText";
    public static final String CUSTOMER_REMOVEUSEFULTEXT = "app/customer.do?_eventName=removeUsefulText";
    public static final String CUSTOMER_ADDUSEFULTEXT = "app/customer.do?_eventName=addUsefulText";
    //名片部分
    public static final String CARD_INFO = "app/card.do?info";
    /**
     * CARD_INFO_EDIT sends edit while CARD_EDIT sends editCard; both hit card.do and differ only
     * in the token.
     */
    public static final String CARD_INFO_EDIT = "app/card.do?edit";
    /**
     * SHOP sits under h5/ rather than app/, as do the tutorial, payment, invite and
     * exclusive-apply paths.
     */
    public static final String SHOP = "h5/shop.do";
    /**
     * app/space.do serves the space list, create, delete, rename and sort actions; SPACE_SORT
     * sends spaceSortSave.
     */
    public static final String SPACE = "app/space.do";
    public static final String CREATE_SPACE = "app/space.do?createSpace";
    public static final String SPACE_LIST = "app/space.do?spaceList";
    public static final String SPACE_DEL = "app/space.do?del";
    public static final String SPACE_RENAME = "app/space.do?rename";
    public static final String SPACE_SORT = "app/space.do?spaceSortSave";
    //客户部分
    public static final String DISTURB = "app/customer.do?_eventName=disturb";
    /**
     * CUSTOMER_DISTURB uses the bare disturblist token, while DISTURB just above uses
     * _eventName=disturb on the same script.
     */
    public static final String CUSTOMER_DISTURB = "app/customer.do?disturblist";
    public static final String CUSTOMER_BY_TAG = "app/customer.do?_eventName=listByTag";
    public static final String CUSTOMER_TAGS = "app/customer.do?_eventName=customerTags";
    public static final String ADD_TAG = "app/customer.do?_eventName=addTag";
    public static final String REMOVETAG = "app/customer.do?_eventName=removeTag";
    public static final String TAG_LIST = "app/customer.do?_eventName=allTags";
    public static final String CUSTOMER_DATA = "app/customer.do?_eventName=data";
    //员工
    public static final String DEPARTMENT = "app/depart_employee.do";
    public static final String TAG_CUSTOMER = "app/customer.do?_eventName=tagCustomer";
    public static final String TAG_CHANGE_CUSTOMERS = "app/customer.do?_eventName=changeTagCustomers";
    //消息
    public static final String CUSTOMER_SERVICE = "app/customer_service.do";
    /**
     * IM_CUSTOMER and CUSTOMER_SERVICE name whole scripts with no action token.
     */
    public static final String IM_CUSTOMER = "app/im_customer.do";
    //设置
    public static final String SETTING = "app/card_set.do";
    /**
     * SETTING_PUSH holds the same string as USER_SETTING, so both reach one path;
     * SETTING_PUSH_UPDATE adds the infoEdit token.
     */
    public static final String SETTING_PUSH = "app/setting.do";
    public static final String SETTING_PUSH_UPDATE = "app/setting.do?infoEdit";
    /**
     * MODIFY_PWD uses _eventName=password on card_set.do, the script SETTING names bare.
     */
    public static final String MODIFY_PWD = "app/card_set.do?_eventName=password";
    public static final String GEN_QRCODE = "app/gen_qr_code.do";
    public static final String UPLOAD_WXFILE = "h5/tutorial.do?uploadWxFile";
    public static final String FORM_LIST = "app/customer.do?formList";
    /**
     * app/index.do carries four actions, dynamic, popWindow, data and task, each as a bare token.
     */
    public static final String INDEX_DYNAMIC = "app/index.do?dynamic";
    public static final String INDEX_POPWINDOW = "app/index.do?popWindow";
    public static final String INDEX_DATA = "app/index.do?data";
    public static final String INDEX_TASK = "app/index.do?task";
    public static final String CARD_SCORE = "app/card.do?score";

    /**
     * TOP_DATA is data.do with no query; the DATA_ values later add tokens to the same script.
     */
    public static final String TOP_DATA = "app/data.do";
    public static final String TOP_LIST = "app/top_list.do";
    /**
     * The miniapp_set.do group uses _eventName=; CHANGE_PROFILE_DESC sends changeIntro, and
     * MINIAPP_SET is the same script without an action.
     */
    public static final String CHANGE_AUDIO = "app/miniapp_set.do?_eventName=changeAudio";
    public static final String CHANGE_VIDEO = "app/miniapp_set.do?_eventName=changeVideo";
    public static final String CHANGE_PICS = "app/miniapp_set.do?_eventName=changePics";
    public static final String CHANGE_LABELS = "app/miniapp_set.do?_eventName=changeLabels";
    public static final String CHANGE_WELCOMEMSG = "app/miniapp_set.do?_eventName=changeWelcomeMsg";
    public static final String CHANGE_AVATAR = "app/miniapp_set.do?_eventName=changeAvatar";
    public static final String CHANGE_SHAREMSG = "app/miniapp_set.do?_eventName=changeShareMsg";
    public static final String CHANGE_PROFILE_DESC = "app/miniapp_set.do?_eventName=changeIntro";
    public static final String MINIAPP_SET = "app/miniapp_set.do";
    public static final String MATERIAL = "app/material.do";
    public static final String MATERIAL_CREATE = "app/material.do?create";
    public static final String MATERIAL_DETAIL = "app/material.do?detail";
    /**
     * MATERIAL_TANKE and MATERIAL_DETAIL_TANKE add a tanke/ segment, so they reach a different
     * material.do from the app/material.do values around them.
     */
    public static final String MATERIAL_TANKE = "app/tanke/material.do";
    public static final String MATERIAL_DETAIL_TANKE = "app/tanke/material.do?detail";
    public static final String MATERIAL_FORWARD = "app/material.do?forward";
    public static final String MATERIAL_MYFORWARDS = "app/material.do?mineForwards";
    public static final String MATERIAL_TAGLIST = "app/material.do?tagMaterialData";
    /**
     * CHANGE_CARDFRIEND targets customer.do, not material.do, despite its place in this run.
     */
    public static final String CHANGE_CARDFRIEND = "app/customer.do?_eventName=changeCardFriend";
    public static final String MATERIAL_FORWARDINFO = "app/material.do?getForwardInfo";
    /**
     * protocol.do is named bare here and with the information, sdk and privacy tokens.
     */
    public static final String PROTOCOL = "app/protocol.do";
    public static final String PROTOCOL_INFORMATION = "app/protocol.do?information";
    public static final String MATERIAL_RELATED = "app/material.do?transferRelated";
    /**
     * GETUSERSIG is the only value under im/.
     */
    public static final String GETUSERSIG = "im/usersign.do";
    public static final String MATERIAL_PUBLISH = "app/material.do?publishList";
    public static final String USER_SETTING = "app/setting.do";
    public static final String MATERIAL_CHANGEONLINE = "app/material.do?changeOnline";
    public static final String MATERIAL_COLLECTFORM = "app/material.do?getCollectForm";
    public static final String MATERIAL_COLLECTFORMS = "app/material.do?collectForms";
    /**
     * TOP_LIST_RESOURCE adds resourceTop to the top_list.do script that TOP_LIST names bare.
     */
    public static final String TOP_LIST_RESOURCE = "app/top_list.do?resourceTop";
    public static final String RESOURCE_ACTION_LIST = "app/customer.do?resourceActionList";
    public static final String MATERIAL_ALL_TAGLIST = "app/material.do?tagList";
    public static final String MATERIAL_SET_TOP = "app/material.do?setTop";
    public static final String MATERIAL_CANCEL_TOP = "app/material.do?cancelTop";
    public static final String RESOURCE_ACTION = "app/customer.do?resourceAction";
    public static final String RESOURCE_COMPANY_ACTION = "app/customer.do?companyData";
    public static final String RESOURCE_COMPANY_ACTION_LIST = "app/customer.do?companyActionList";
    public static final String PROTOCOL_SDK = "app/protocol.do?sdk";
    public static final String PRIVACY = "app/protocol.do?privacy";
    /**
     * app/recommend.do carries four tokens; MATERIAL_ADDRECOMMEND sends updateWeappRecommend and
     * MATERIAL_FETCH_RECOMMENDED sends fetchWeappRecommend.
     */
    public static final String MATERIAL_ISRECOMMENDED = "app/recommend.do?isRecommended";
    public static final String MATERIAL_ADDRECOMMEND = "app/recommend.do?updateWeappRecommend";
    public static final String MATERIAL_FETCH_RECOMMENDED = "app/recommend.do?fetchWeappRecommend";
    public static final String MATERIAL_CANCELRECOMMEND = "app/recommend.do?cancelRecommend";
    /**
     * DEFAULT_LABELS is the only value on card_detail.do.
     */
    public static final String DEFAULT_LABELS = "app/card_detail.do?defaultLabels";
    public static final String TEAM_SCORE = "app/team.do?score";
    public static final String DATA_CARDLIST = "app/data.do?cardList";
    public static final String DATA_LINECHART = "app/data.do?lineChart";
    public static final String DATA_MODEL = "app/data.do?model";
    public static final String DATA_MATERIALLIST = "app/data.do?materialList";
    public static final String DATA_MATERIALCATLIST = "app/data.do?materialCatList";
    public static final String DATA_MATERIALTYPELIST = "app/data.do?materialTypeList";
    public static final String DATA_MATERIALNUM = "app/data.do?materialNum";
    public static final String SET_TEAMREWARD = "app/team.do?setTeamReward";
    /**
     * quick_reply.do is named bare and with _eventName= add, recentAll, addRecent and delete.
     */
    public static final String QUICK_REPLY = "app/quick_reply.do";
    public static final String QUICK_REPLY_ADD = "app/quick_reply.do?_eventName=add";
    public static final String QUICK_REPLY_RECENT = "app/quick_reply.do?_eventName=recentAll";
    public static final String QUICK_REPLY_ADDRECENT = "app/quick_reply.do?_eventName=addRecent";
    public static final String QUICK_REPLY_DELETE = "app/quick_reply.do?_eventName=delete";
    public static final String BANNER_CLOSE = "app/login.do?banner?close";
    public static final String BANNER = "app/login.do?banner";
    /**
     * UPLOAD_USER_DEVICE, like GEN_QRCODE, UPGRADE, COUNTER and ASTATUS, has no query, so it names
     * the script alone.
     */
    public static final String UPLOAD_USER_DEVICE = "app/user_device.do";

    public static final String TUTORIAL = "h5/tutorial.do";
    public static final String TUTORIAL_COST = "h5/tutorial.do?cost";
    public static final String TUTORIAL_VIDEO = "h5/tutorial.do?video";
    //任务部分
    public static final String TASK = "app/task.do";
    /**
     * TASK_DETAIL sends detail and TASK_DEAL_INFO sends detailInfo; TASK_MY sends listByCardId.
     */
    public static final String TASK_DETAIL = "app/task.do?detail";
    public static final String TASK_DEAL_INFO = "app/task.do?detailInfo";
    public static final String TASK_CREATE = "app/task.do?create";
    public static final String TASK_CANCEL = "app/task.do?cancel";
    public static final String TASK_MY = "app/task.do?listByCardId";
    public static final String TASK_STAT = "app/task.do?stat";


    /**
     * CREATE_OWNMINI has an apply/ directory between h5/ and the script.
     */
    public static final String CREATE_OWNMINI = "h5/apply/exclusive.do";
    /**
     * GET_UPLOAD_TOKEN asks material.do for getStsToken, sitting apart from the other material
     * values.
     */
    public static final String GET_UPLOAD_TOKEN = "app/material.do?getStsToken";
    /**
     * payment.do appears bare as PAYMENT and with the createTeamForm and topupForm tokens.
     */
    public static final String CREATE_TEAMFORM = "h5/payment.do?createTeamForm";
    public static final String INVITE_USER = "h5/invite.do?myInviteUser";
    public static final String INVITE_TEAM = "h5/invite.do?myInviteTeam";
    public static final String PAYMENT_TOPUPFORM = "h5/payment.do?topupForm";
    public static final String PAYMENT = "h5/payment.do";
    public static final String UPGRADE = "app/upgrade.do";
    public static final String CARD_TAG_LIST = "app/customer.do?_eventName=cardTags";
    public static final String COUNTER = "app/counter.do";
    public static final String ASTATUS = "app/astatus.do";
    /**
     * FETCH_CARDPERMISSION and SET_CARDPERMISSION share app/setting.do with the push and user
     * settings paths.
     */
    public static final String FETCH_CARDPERMISSION = "app/setting.do?fetchCardPermission";
    //设置卡片赋能权限
    public static final String SET_CARDPERMISSION = "app/setting.do?setCardPermission";
    /**
     * card.do also takes disable, able, changeMobile and create tokens, beside info, edit,
     * editCard and score above.
     */
    public static final String CARD_DISABLE = "app/card.do?disable";
    public static final String CARD_ABLE = "app/card.do?able";
    public static final String CARD_MOBILE_CHANGE = "app/card.do?changeMobile";
    public static final String CARD_CREATE = "app/card.do?create";
    /**
     * comment.do is named bare as COMMENT and with _eventName= add, addRecommend, cancelRecommend
     * and delete.
     */
    public static final String COMMENT_ADD = "app/comment.do?_eventName=add";
    public static final String COMMENT = "app/comment.do";
    public static final String COMMENT_RECOMMEND = "app/comment.do?_eventName=addRecommend";
    public static final String COMMENT_CANCEL_RECOMMEND = "app/comment.do?_eventName=cancelRecommend";
    public static final String COMMENT_DELETE = "app/comment.do?_eventName=delete";

}
