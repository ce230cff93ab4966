/*
 * Keeps the signed-in student's ids, token, chosen city, last location and first-run flags as
 * strings in a private preferences file, and turns each server request into one call through the
 * generic call helper. The preferences handle and the instance are static and are filled only by
 * onCreate, so any AppContext object, even one made with new, reads the same file once the
 * application has started, and none can before. Each request method lists its name/value pairs.
 * call sorts them with the method name, posts them and parses the answer, and on any exception
 * returns a fresh model marked failed instead of throwing.
 */
package com.elbevia.student.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.elbevia.student.chat.domain.User;
import com.elbevia.student.http.CustomHttpClient;
import com.elbevia.student.http.HttpMethod;
import com.elbevia.student.util.AdvertiseModel;
import com.elbevia.student.util.AreaListMO;
import com.elbevia.student.util.LoginUserInfo;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.SearchQuery;
import com.elbevia.student.util.StudentOrderEvaluateMO;
import com.elbevia.student.util.SystemNewListMO;
import com.elbevia.student.util.TeacherListMO;
import com.elbevia.student.util.TeacherRecommendModel;
import com.elbevia.student.util.TeachingPayMentsModel;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.app.BaseApplication;
import com.elbevia.t_base.http.URLs;
import com.elbevia.t_base.util.AlipayMO;
import com.elbevia.t_base.util.BannerListMO;
import com.elbevia.t_base.util.Base;
import com.elbevia.t_base.util.CityMoModel;
import com.elbevia.t_base.util.CourseDetailModel;
import com.elbevia.t_base.util.CourseListMO;
import com.elbevia.t_base.util.CoursePlanNote;
import com.elbevia.t_base.util.HXloginModel;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.OrderListModel;
import com.elbevia.t_base.util.PageInfoMO;
import com.elbevia.t_base.util.StudentEvalReturn;
import com.elbevia.t_base.util.TeacherCaselistModel;
import com.elbevia.t_base.util.TeacherEvaluateMO;
import com.elbevia.t_base.util.TeacherEvaluateMoModel;
import com.elbevia.t_base.util.TeacherInfoMO;
import com.elbevia.t_base.util.TeachingExperienceModel;
import com.elbevia.t_base.util.TeachingSubjectModel;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The application. Login state, city, location and first-run flags live in preferences reached
 * through a static, so that a bare new AppContext() reads them too; one method per server call.
 */
public class AppContext extends Application implements BaseApplication {

	/**
	 * Set in onCreate; getInstance returns null until the application has been created.
	 */
	private static AppContext instance;
	/**
	 * Static, so every AppContext object shares the one file opened in onCreate; get and set throw
	 * NullPointerException if they run before that.
	 */
	private static SharedPreferences preferences;
	/**
	 * In memory only, never written to preferences; setContactList and logout replace the map
	 * instead of clearing it.
	 */
	private static Map<String, User> contactList = new HashMap<String, User>();
	/**
	 * Static and not stored in preferences, so the nick lasts only as long as the process.
	 */
	public static String currentUserNick = "";
	/** Cleared by the start when no city is found for the device's location. */
	public boolean isHasLcationPermission = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// MODE_PRIVATE keeps the "app_context" file readable by this app alone.
		preferences = getSharedPreferences("app_context", MODE_PRIVATE);
	}

	public static AppContext getInstance() {
		return instance;
	}

	private String get(String key) {
		// A key never set and a key set to "" both read as "", so callers cannot tell them apart;
		// logout relies on this by writing "" to clear.
		return preferences.getString(key, "");
	}

	private void set(String key, String value) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored, so
		// a failed write goes unnoticed here.
		preferences.edit().putString(key, value).commit();
	}

	public String getUserId_2() { return get("userId"); }
	public void setUserId(String userId) { set("userId", userId); }
	public String getSessionId() { return get("sessionId"); }
	public void setSessionId(String sessionId) { set("sessionId", sessionId); }
	public String getToken() { return get("token"); }
	public void setToken(String token) { set("token", token); }
	/**
	 * Fixed value, not read from preferences.
	 */
	public String getAppKey() { return "1"; }
	public String getCity() { return get("city"); }
	public void setCity(String city) { set("city", city); }
	public String getLatitude() { return get("latitude"); }
	public void setLatitude(String latitude) { set("latitude", latitude); }
	public String getLongitude() { return get("longitude"); }
	public void setLongitude(String longitude) { set("longitude", longitude); }
	public String getisFrist() { return get("isFrist"); }
	/**
	 * Stores whatever string it is given under "isFrist"; getisFrist returns "" until then.
	 */
	public void setisFrist(String version) { set("isFrist", version); }
	/** null until the handout guide has been shown. */
	public String getisLectureFrist() { return preferences.getString("isLectureFrist", null); }
	/**
	 * Uses set, so the flag reads back as the stored string; only a key that was never written
	 * gives getisLectureFrist its null.
	 */
	public void setisLectureFrist(String flag) { set("isLectureFrist", flag); }
	public String getHXUserName() { return get("hxUserName"); }
	public void setHXUserName(String name) { set("hxUserName", name); }
	public void setHXPassword(String password) { set("hxPassword", password); }
	public void setHXNickName(String nick) { currentUserNick = nick; }
	public void setMessNum(String num) { set("messNum", num); }
	/**
	 * Stored as fastjson text under "loginInfo"; nothing in this class reads it back.
	 */
	public void SetLoginInfo(LoginUserInfo info) { set("loginInfo", JSON.toJSONString(info)); }
	/**
	 * The JSON written here is what getUserModel parses; setting null would store "null", which no
	 * longer counts as empty there.
	 */
	public void setUserModel(UserModel user) { set("user", JSON.toJSONString(user)); }
	public Map<String, User> getContactList() { return contactList; }
	/**
	 * Keeps the caller's map itself, not a copy, so later changes to it show through
	 * getContactList.
	 */
	public void setContactList(Map<String, User> contacts) { contactList = contacts; }

	/** The logged-in student, or an empty one. */
	public UserModel getUserModel() {
		String user = get("user");
		// An empty string gives a fresh UserModel with no fields set; any other text goes to
		// fastjson, whose parse errors are not caught here.
		return user.length() == 0 ? new UserModel() : JSON.parseObject(user, UserModel.class);
	}

	/** Forgets the login and the chat account. */
	public void logout(EMCallBack callback) {
		// Six separate commits, one per key. loginInfo, city, location and the first-run flags are
		// not in the list, so they outlive a logout.
		for (String key : new String[] { "userId", "sessionId", "token", "user", "hxUserName", "hxPassword" })
			set(key, "");
		// A new map, so a map a caller fetched earlier through getContactList still holds the old
		// contacts.
		contactList = new HashMap<String, User>();
		EMChatManager.getInstance().logout();
		// The callback is told success as soon as the chat logout call returns; a null callback is
		// allowed.
		if (callback != null)
			callback.onSuccess();
	}

	public boolean isNetworkConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as not
		// connected.
		return info != null && info.isConnected();
	}

	public void saveObject(Serializable object, String file) {
		// MODE_PRIVATE replaces any earlier file of that name; try-with-resources closes the
		// stream on both paths.
		try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(file, MODE_PRIVATE))) {
			out.writeObject(object);
		} catch (Exception e) {
			// Failures are only printed; the caller gets no sign that nothing was saved.
			e.printStackTrace();
		}
	}

	/** The object saved under file, or null. */
	public Serializable readObject(String file) {
		try (ObjectInputStream in = new ObjectInputStream(openFileInput(file))) {
			// The cast also fails if the stored object is not Serializable, and that failure is
			// caught below.
			return (Serializable) in.readObject();
		} catch (Exception e) {
			// A missing file, a read error and an unknown class all give null, so null does not
			// say which one happened.
			return null;
		}
	}

	/**
	 * Lets method references such as CityMoModel::parse throw checked exceptions, which call
	 * catches.
	 */
	private interface Parser<T> {
		T parse(String answer) throws Exception;
	}

	/**
	 * Posts method with its name/value pairs, signed, to the API and reads the answer with parser;
	 * an answer that cannot be read gives failed, marked failed.
	 */
	private <T extends Base> T call(Parser<T> parser, T failed, String method, String... pairs) {
		// A TreeMap, so makeParams sees the keys in ascending order whatever order the caller
		// gave; getNearTeacherNum's method, longitude and latitude come out as latitude,
		// longitude, method.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("method", method);
		// pairs is read as key, value, key, value. An odd length throws
		// ArrayIndexOutOfBoundsException before the try, and a repeated key keeps its last value,
		// so a pair named "method" would replace the method name.
		for (int i = 0; i < pairs.length; i += 2)
			params.put(pairs[i], pairs[i + 1]);
		try {
			// Both the network post and the parse sit inside the try, so a transport error and an
			// unreadable answer end the same way.
			return parser.parse(CustomHttpClient.doPost(this, URLs.NEW_IP, CustomHttpClient.makeParams(this, params)));
		} catch (Exception e) {
			// failed is a new object for each call, so marking it touches no other result. A
			// parser that returns normally passes its own success flag through unchanged.
			failed.setSuccess(false);
			// Callers such as MyInfomationActivity show getDesc() to the user when isSuccess() is
			// false.
			failed.setDesc("数据解析失败");
			return failed;
		}
	}

	public CityMoModel getCityList() {
		// Sends nothing but the method name.
		return call(CityMoModel::parse, new CityMoModel(), HttpMethod.GETCITYLIST);
	}

	public AreaListMO getAreasByCityCode(String cityCode) {
		return call(AreaListMO::parse, new AreaListMO(), HttpMethod.GETAREASBYCITYCODE, "cityCode", cityCode);
	}

	public BannerListMO getHomeBannerList(String areaCode) {
		return call(BannerListMO::parse, new BannerListMO(), HttpMethod.GETHOMEBANNERLIST, "areaCode", areaCode);
	}

	/** The hot search words of the city, as the text of a JSON array in getDesc(). */
	public NoDataModel getHotList(String areaCode) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.GETHOTLIST, "areaCode", areaCode);
	}

	public TeachingSubjectModel getTeacherSubjectList(String areaCode) {
		return call(TeachingSubjectModel::parse, new TeachingSubjectModel(), HttpMethod.GETSUBJECTLIST, "areaCode", areaCode);
	}

	public TeacherRecommendModel getRecommendTeacherList(String areaCode) {
		return call(TeacherRecommendModel::parse, new TeacherRecommendModel(), HttpMethod.RECOMMENDTEACHER, "areaCode", areaCode);
	}

	/** The number of teachers near the point, in getDesc(). */
	public NoDataModel getNearTeacherNum(String longitude, String latitude) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.GETNEARTEACHERNUM, "longitude", longitude, "latitude", latitude);
	}

	public TeacherListMO getMapTeacherList(String longitude, String latitude) {
		return call(TeacherListMO::parse, new TeacherListMO(), HttpMethod.GETNEARTEACHERLIST, "longitude", longitude, "latitude", latitude);
	}

	public TeacherListMO getTeacherListNew(SearchQuery query) {
		// The query object is turned into JSON here and sent as the single "query" value.
		return call(TeacherListMO::parse, new TeacherListMO(), HttpMethod.GETTEACHERLIST, "query", JSON.toJSONString(query));
	}

	public TeacherInfoMO getTeacherInfo(String teacherId) {
		// Adds the location last stored in preferences; a device that has never been located sends
		// "" for both.
		return call(TeacherInfoMO::parse, new TeacherInfoMO(), HttpMethod.GETTEACHERINFO, "teacherId", teacherId, "longitude", getLongitude(), "latitude", getLatitude());
	}

	public TeacherCaselistModel getTeachingCaseList(String pageNo, String teacherId) {
		return call(TeacherCaselistModel::parse, new TeacherCaselistModel(), HttpMethod.GETTEACHINGCASEPAGELIST, "pageNo", pageNo, "teacherId", teacherId);
	}

	public TeachingExperienceModel getTeachingExperienceList(String pageNo, String teacherId) {
		return call(TeachingExperienceModel::parse, new TeachingExperienceModel(), HttpMethod.GETTEACHINGEXPERIENCEPAGELIST, "pageNo", pageNo, "teacherId", teacherId);
	}

	/** query: an EvalTeacherQuery as JSON. */
	public TeacherEvaluateMoModel getEvaListReploy(String query) {
		// Sent as given; unlike getTeacherListNew, nothing is serialized here.
		return call(TeacherEvaluateMoModel::parse, new TeacherEvaluateMoModel(), HttpMethod.EVAGETLIST_NEW, "query", query);
	}

	public PageInfoMO getPageInfoById(String evalId) {
		return call(PageInfoMO::parse, new PageInfoMO(), HttpMethod.GET_PAGE_INFOBYID, "evalId", evalId);
	}

	/** type: "1" follows, "2" unfollows. */
	public NoDataModel followTeacher(String teacherId, String type) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.FOLLOWTEACHER, "teacherId", teacherId, "type", type);
	}

	public TeacherListMO followTeacherList(String pageNo) {
		return call(TeacherListMO::parse, new TeacherListMO(), HttpMethod.FOLLOWTEACHERLIST, "pageNo", pageNo);
	}

	/** Sends a code to phone; type: "1" registration, "2" password reset, "3" login. */
	public NoDataModel checkPhone(String phone, String type) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.CHECKPHONE, "phone", phone, "type", type);
	}

	public UserModel Login(String account, String password) {
		// Only returns the parsed user; storing it with setUserModel and the ids is left to the
		// caller.
		return call(UserModel::parse, new UserModel(), HttpMethod.LOGIN, "account", account, "password", password);
	}

	public UserModel loginByCaptcha(String phone, String captcha) {
		return call(UserModel::parse, new UserModel(), HttpMethod.LOGINBYCAPTCHA, "phone", phone, "captcha", captcha);
	}

	public UserModel registerNew(String phone, String password, String captcha, String areaCode) {
		return call(UserModel::parse, new UserModel(), HttpMethod.REGISTERNEW, "phone", phone, "password", password, "captcha", captcha, "areaCode", areaCode);
	}

	/** Sets a forgotten password with the code sent to phone. */
	public UserModel resetPassword(String phone, String password, String captcha) {
		return call(UserModel::parse, new UserModel(), HttpMethod.PASSWORD_GET, "phone", phone, "password", password, "captcha", captcha);
	}

	public NoDataModel changePassword(String oldPassword, String newPassword) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.RESETPASSWORD, "oldPassword", oldPassword, "newPassword", newPassword);
	}

	/** The chat account of the student (not yet logged in, so not the userId makeParams sends). */
	public HXloginModel getHxData(String studentId, String phone) {
		return call(HXloginModel::parse, new HXloginModel(), HttpMethod.GETHXDATA, "studentId", studentId, "phone", phone);
	}

	/** The logged-in student's information. */
	public UserModel getUserInfo() {
		return call(UserModel::parse, new UserModel(), HttpMethod.USERINFO);
	}

	public NoDataModel editUserInfo(String field, String value) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.EDITUSERINFO, "field", field, "value", value);
	}

	public NoDataModel addFeedback(String content) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.ADDFEEDBACK, "content", content);
	}

	public SystemNewListMO getMessageList(String pageNo) {
		return call(SystemNewListMO::parse, new SystemNewListMO(), HttpMethod.MESSAGELIST, "pageNo", pageNo);
	}

	public NoDataModel DeleteMessage(String messageId) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.DELETEMESSAGE, "messageId", messageId);
	}

	public TeachingPayMentsModel getPaymentList(String pageNo) {
		return call(TeachingPayMentsModel::parse, new TeachingPayMentsModel(), HttpMethod.GETPAYMENTLIST, "pageNo", pageNo);
	}

	public AdvertiseModel getAdvertise(String type) {
		return call(AdvertiseModel::parse, new AdvertiseModel(), HttpMethod.GETADVERTISE, "type", type);
	}

	/** Asks the platform to recommend a teacher. */
	public NoDataModel Recommend(String stage, String subject, String name, String phone, String areaCode) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.RECOMMEND, "stage", stage, "subject", subject, "name", name, "phone", phone, "areaCode", areaCode);
	}

	public NoDataModel ReserveTeacher(String teacherId, String schoolMode, String stage, String subject, String isTry, String address, String studyCondition) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.SUBMITARRANGE, "teacherId", teacherId, "schoolMode", schoolMode, "stage", stage, "subject", subject, "isTry", isTry, "address", address, "studyCondition", studyCondition);
	}

	public OrdeDetail getOrderInfo(String orderId) {
		return call(OrdeDetail::parse, new OrdeDetail(), HttpMethod.GETORDERINFO, "orderId", orderId);
	}

	/** status: "0" all, "1" to order, "2" to pay, "3" running, "4" ended. */
	public OrderListModel getOrderList(String pageNo, String status) {
		return call(OrderListModel::parse, new OrderListModel(), HttpMethod.GETORDERLIST, "pageNo", pageNo, "status", status);
	}

	public NoDataModel createOrderAgreement(String orderId, String studentId, String courseCount, String coursePrise, String discount, String paymentWay) {
		// Sends the same six fields as continuedOrder; only the method name differs.
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.CREATEORDERAGREEMENT, "orderId", orderId, "studentId", studentId, "courseCount", courseCount, "coursePrise", coursePrise, "discount", discount, "paymentWay", paymentWay);
	}

	public NoDataModel continuedOrder(String orderId, String studentId, String courseCount, String coursePrise, String discount, String paymentWay) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.CONTINUEDORDER, "orderId", orderId, "studentId", studentId, "courseCount", courseCount, "coursePrise", coursePrise, "discount", discount, "paymentWay", paymentWay);
	}

	public AlipayMO confirmOrderAliPayData(String orderId, String balance) {
		return call(AlipayMO::parse, new AlipayMO(), HttpMethod.CONFIRMORDERALIPAYDATA, "orderId", orderId, "balance", balance);
	}

	public NoDataModel cancelOrder(String orderId, String reason) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.CANCELORDER, "orderId", orderId, "reason", reason);
	}

	public NoDataModel confirmOrder(String orderId) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.CONFIRMORDER, "orderId", orderId);
	}

	public NoDataModel confirmCourseByCash(String orderId) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.CONFIRMCOURSEBYCASH, "orderId", orderId);
	}

	public NoDataModel receiveContact(String orderId) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.RECEIVECONTACT, "orderId", orderId);
	}

	public NoDataModel remindTeacherPay(String orderId) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.REMINDTEACHERPAY, "orderId", orderId);
	}

	public NoDataModel studentConfirmCourse(String orderId, String courseCount) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.STUDENTCONFIRMCOURSE, "orderId", orderId, "courseCount", courseCount);
	}

	public NoDataModel agreeRemind(String orderId, long recordId) {
		// The long id is sent as its decimal text, so 42L becomes "42".
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.AGREEREMIND, "orderId", orderId, "recordId", String.valueOf(recordId));
	}

	public NoDataModel refuseRemind(String orderId, long recordId) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.REFUSEREMIND, "orderId", orderId, "recordId", String.valueOf(recordId));
	}

	/** The scores are those of teaching ability, responsibility and class atmosphere. */
	public NoDataModel orderEvaluate(String orderId, String capacity, String responsibility, String atmosphere, String content, String notify, String trialResult, String reasonId) {
		// Nine values go out in all, counting the method name, each under the key shown before it.
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.ORDEREVALUATE, "orderId", orderId, "capacity", capacity, "responsibility", responsibility, "atmosphere", atmosphere, "content", content, "notify", notify, "trialResult", trialResult, "reasonId", reasonId);
	}

	public TeacherEvaluateMO courseEvaluate(StudentOrderEvaluateMO evaluate) {
		// Serializes the model itself, while sendCourdeEval expects text that is already JSON.
		return call(TeacherEvaluateMO::parse, new TeacherEvaluateMO(), HttpMethod.STUDENT_ORDER_EVALUATE, "evaluate", JSON.toJSONString(evaluate));
	}

	/** eval: the evaluation as JSON. */
	public StudentEvalReturn sendCourdeEval(String eval) {
		return call(StudentEvalReturn::parse, new StudentEvalReturn(), HttpMethod.COURSE_EVAL, "eval", eval);
	}

	public NoDataModel updateRedState(String redPacketId, String state) {
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.BASIC_RED_PACKET_OPERATE, "redPacketId", redPacketId, "state", state);
	}

	public CourseListMO getCourseList(String pageNo) {
		return call(CourseListMO::parse, new CourseListMO(), HttpMethod.GETCOURSELIST, "pageNo", pageNo);
	}

	public CourseDetailModel getCourseDetail(String courseId) {
		return call(CourseDetailModel::parse, new CourseDetailModel(), HttpMethod.GETCOURSEDETAILINFO, "courseId", courseId);
	}

	/** type: "0" cancel, "3" evaluate, "4" confirm. */
	public NoDataModel courseOperates(String courseId, String type, String reason, String evaluate, String anonymous, String content) {
		// Each of the six arguments is put into the map as given, whatever the type.
		return call(NoDataModel::parse, new NoDataModel(), HttpMethod.COURSEOPERATES, "courseId", courseId, "type", type, "reason", reason, "evaluate", evaluate, "anonymous", anonymous, "content", content);
	}

	public CoursePlanNote queryLectureByEbookId(String ebookId) {
		return call(CoursePlanNote::parse, new CoursePlanNote(), HttpMethod.QUERYLECTUREBYEBOOKID, "ebookId", ebookId);
	}
}
