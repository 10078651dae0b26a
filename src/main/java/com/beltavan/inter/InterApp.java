/*
 * Client-side gateway to the app's server API: each public static method builds one request to a
 * fixed endpoint under Constants.BASE_URL, sends it through HttpUtil, and hands the returned text
 * to a matching JsonUtils parser, which produces a ResultBean or an UpdateVersion. Most methods
 * POST a UTF-8 form body whose first field is interkey, after InitCommonParams has stamped device
 * and session headers read from the MySession singleton. When the shared Constants.userAccount is
 * set, its user key and uuid are usually appended so the server can tie the call to the signed-in
 * user. getAccount instead sends a GET query string, and uploadFile writes a multipart body over
 * HttpURLConnection. Any exception inside a request method is caught and null is returned, so
 * callers must treat null as failure.
 */
package com.beltavan.inter;

import android.util.Log;

import com.beltavan.gaokao.Constants;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UpdateVersion;
import com.beltavan.util.HttpUtil;
import com.beltavan.util.http.MySession;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no instance state; everything is static. The inputs shared between calls are interkey, the
 * endpoint strings, the MySession singleton and Constants.userAccount, and all of them are read at
 * the moment each request is built.
 */
public class InterApp {

	/**
	 * Sent as the interkey field with every request in this class. Form bodies always add it
	 * first, and the GET and upload requests put it first in their query strings.
	 */
	private static String interkey = "YOUR_INTERKEY";
	/**
	 * The only public address here, so other classes can read it directly. Unlike the fields
	 * below, it does not sit under the /inter/ path.
	 */
	public static String OPENQQ_URL = Constants.BASE_URL + "/openqq.html";
	/**
	 * Each address is concatenated once, when the class is initialized, from whatever
	 * Constants.BASE_URL holds at that moment. Most are used by a single method; a few are shared,
	 * as noted at those fields.
	 */
	private static String CHECKVERSION_URL = Constants.BASE_URL + "/inter/checkVersion.do";
	private static String LOGIN_URL = Constants.BASE_URL + "/inter/loginAccount.do";
	private static String LOGINPLATFORM_URL = Constants.BASE_URL + "/inter/loginAccountPlatform.do";
	private static String LOGOUTACCOUNT_URL = Constants.BASE_URL + "/inter/logoutAccount.do";
	private static String ADVLIST_URL = Constants.BASE_URL + "/inter/getAdvList.do";
	private static String SENDREGMSG_URL = Constants.BASE_URL + "/inter/sendRegMsg.do";
	private static String FEEDBACK_URL = Constants.BASE_URL + "/inter/feedfack.do";
	private static String REG_URL = Constants.BASE_URL + "/inter/regBys.do";
	private static String GETACCOUNT_URL = Constants.BASE_URL + "/inter/getAccount.do";
	private static String GETPARAMETER_URL = Constants.BASE_URL + "/inter/getParameters.do";
	private static String UPDATEACCOUNT_URL = Constants.BASE_URL + "/inter/userEditbys.do";
	private static String RESETPASS_URL = Constants.BASE_URL + "/inter/resetPassword.do";
	private static String GETPASS_URL = Constants.BASE_URL + "/inter/getPassword.do";
	private static String GETNEWSTYPE_URL = Constants.BASE_URL + "/inter/getNewType.do";
	private static String NEWSLIST_URL = Constants.BASE_URL + "/inter/searchNews.do";
	/**
	 * Used by both getNewsInfo and getNewsDetailAll. The two requests differ only by an extra
	 * a=all field and by the parser that reads the reply.
	 */
	private static String NEWSDETAIL_URL = Constants.BASE_URL + "/inter/getNewsDetail.do";
	private static String OPTACTION_URL = Constants.BASE_URL + "/inter/optAction.do";
	private static String GETCOLLEGE_URL = Constants.BASE_URL + "/inter/searchColleges.do";
	private static String GETCOLLEGEDETAIL_URL = Constants.BASE_URL + "/inter/getCollegeDetil.do";

	/**
	 * Read by the five-argument getCollegePlanList overload. The paged overload posts to
	 * GETCOLLEGEDETAILPLANList_URL instead, so the argument list a caller picks decides which
	 * endpoint is hit.
	 */
	private static String GETCOLLEGEDETAILPLAN_URL = Constants.BASE_URL + "/inter/getCollegePlan.do";
	private static String GETCOLLEGEPLANDETAIL_URL = Constants.BASE_URL + "/inter/getCollegePlanDetail.do";

	private static String GETCOLLEGEDETAILPLANList_URL = Constants.BASE_URL + "/inter/getCollegePlanList.do";
	private static String GETCOLLEGECOMMEND_URL = Constants.BASE_URL + "/inter/getCollegeCommendList.do";

	private static String GETSCORE_URL = Constants.BASE_URL + "/inter/getScoreList.do";
	private static String COLLEGEENROLLLIST = Constants.BASE_URL + "/inter/getcollegeenroll.do";
	private static String MAJORENROLLLIST = Constants.BASE_URL + "/inter/getmajorenroll.do";
	private static String SEARCHKS_URL = Constants.BASE_URL + "/inter/searchKs.do";
	private static String UPDATESCORE_URL = Constants.BASE_URL + "/inter/updateBkfs.do";

	private static String GETDATELINELIST_URL = Constants.BASE_URL + "/inter/getGkDatelineList.do";
	private static String SUBSCIBEGKDL_URL = Constants.BASE_URL + "/inter/subscibegkdl.do";

	private static String SUBMITCOMMENT_URL = Constants.BASE_URL + "/inter/submitComment.do";
	private static String GETCOMMENTLIST_URL = Constants.BASE_URL + "/inter/getCommentList.do";

	private static String GETBBSLAYOUTLIST_URL = Constants.BASE_URL + "/inter/getbbslayoutList.do";
	private static String GETBBSLAYOUT_URL = Constants.BASE_URL + "/inter/getbbslayout.do";

	/**
	 * Used by getBbsTopucsList and getBbsTopucsHotList. The hot list reuses this endpoint with
	 * fixed layout and order values.
	 */
	private static String GETBBSCONTENTLIST_URL = Constants.BASE_URL + "/inter/getbbscontentList.do";
	private static String GETMYBBSCONTENTLIST_URL = Constants.BASE_URL + "/inter/getmybbscontentList.do";
	private static String GETBBSCONTENT_URL = Constants.BASE_URL + "/inter/getbbscontent.do";

	private static String GETBBSREPLY_URL = Constants.BASE_URL + "/inter/getbbsReply.do";

	private static String BBSTOPICSUBMIT_URL = Constants.BASE_URL + "/inter/submittopic.do";
	private static String BBSJBTOPICSUBMIT_URL = Constants.BASE_URL + "/inter/jb.do";

	private static String BBSSUBSCIBE_URL = Constants.BASE_URL + "/inter/subscibe.do";
	private static String BBSUNSUBSCIBE_URL = Constants.BASE_URL + "/inter/unsubscibe.do";

	private static String BBSTOPICREPLYSUBMIT_URL = Constants.BASE_URL + "/inter/submitreply.do";

	private static String GETFAVORITE_URL = Constants.BASE_URL + "/inter/getfavorites.do";

	private static String SETMYTARGET_URL = Constants.BASE_URL + "/inter/setmytarget.do";

	private static String GETMYTARGETlIST_URL = Constants.BASE_URL + "/inter/getmytargetlist.do";

	/**
	 * Despite the SET prefix in the field name, this holds the gethomeinfo.do path and is read
	 * only by getHomeInfo.
	 */
	private static String SETHOMEIFNO_URL = Constants.BASE_URL + "/inter/gethomeinfo.do";

	private static String GETMAJORKINDLIST_URL = Constants.BASE_URL + "/inter/getmajorkindlist.do";
	private static String GETMAJORKINDDETAIL_URL = Constants.BASE_URL + "/inter/getmajorkinddetail.do";

	private static String GETNOTIFI_URL = Constants.BASE_URL + "/inter/getnotifis.do";
	private static String GETNOTIFILIST_URL = Constants.BASE_URL + "/inter/getnotifiList.do";
	private static String DELFAV_URL = Constants.BASE_URL + "/inter/delfavorite.do";

	/**
	 * Adds the per-device headers that every HttpPost in this class carries. Each request method
	 * calls it right after creating its HttpPost, before the request is sent. addHeader appends
	 * rather than replaces, so calling it twice on one request would send each header twice. The
	 * values come from the MySession singleton at call time, so a session id stored after login is
	 * picked up by the next request.
	 */
	private static void InitCommonParams(HttpPost httpRequest) {
		httpRequest.addHeader("platform_n", MySession.Instance().getPlatform());

		httpRequest.addHeader("session_id", MySession.Instance().getSession_id());

		/** 客户端版本号 */
		MySession.Instance().getVersion();
		// The client_v value is taken from Constants.versionName, not from the session object.
		httpRequest.addHeader("client_v", Constants.versionName);

		httpRequest.addHeader("model", MySession.Instance().getModel());

		httpRequest.addHeader("imei", MySession.Instance().getImei());

		httpRequest.addHeader("win_size", MySession.Instance().getWindowSize());

		httpRequest.addHeader("imsi", MySession.Instance().getImei());

	}

	/**
	 * Sets the same header set on an HttpURLConnection. setRequestProperty overwrites an existing
	 * key, so repeated calls still leave one value per header. It must run before the connection
	 * is connected, because HttpURLConnection refuses to change request properties after that
	 * point.
	 */
	public static void InitCommonParams(HttpURLConnection conn) {
		conn.setRequestProperty("platform_n", MySession.Instance().getPlatform());

		conn.setRequestProperty("session_id", MySession.Instance().getSession_id());

		/** 客户端版本号 */
		MySession.Instance().getVersion();
		conn.setRequestProperty("client_v", Constants.versionName);

		conn.setRequestProperty("model", MySession.Instance().getModel());

		conn.setRequestProperty("imei", MySession.Instance().getImei());

		conn.setRequestProperty("win_size", MySession.Instance().getWindowSize());

		conn.setRequestProperty("imsi", MySession.Instance().getImei());

	}

	/**
	 * Fetches server parameters. The body carries only interkey and os=android, and no user key or
	 * id is sent even when someone is signed in. Returns null if the request or the parsing
	 * throws.
	 */
	public static ResultBean getParameters() {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETPARAMETER_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("os", "android"));

			// UrlEncodedFormEntity percent-encodes the pairs as key=value joined by &, and sets
			// Content-Type to application/x-www-form-urlencoded with UTF-8. For example, the pairs
			// interkey=k and os=android become the body interkey=k&os=android, and a space in a
			// value is sent as +.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			// This is an extra plain header named charset, separate from Content-Type. It is added
			// after the entity, which works because nothing is sent until the post call on the
			// next line.
			httpRequest.addHeader("charset", "UTF-8");
			// The returned string goes unchanged to the JsonUtils parser. If either step throws,
			// the catch leaves result at null.
			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonGetParamters(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Same request shape as getParameters, sent to the version-check endpoint. The reply is parsed
	 * into an UpdateVersion instead of a ResultBean, and null means the check could not be
	 * completed.
	 */
	public static UpdateVersion queryVersion() {
		UpdateVersion result = null;
		try {
			HttpPost httpRequest = new HttpPost(CHECKVERSION_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("os", "android"));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");
			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonQueryVersion(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Sends a feedback message together with a contact phone. The user's key and id are attached
	 * only while someone is signed in, so anonymous feedback posts just interkey, content, phone
	 * and channel.
	 */
	public static ResultBean feedback(String content, String phone) {
		ResultBean result = null;
		try {

			HttpPost httpRequest = new HttpPost(FEEDBACK_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("content", content));
			params.add(new BasicNameValuePair("phone", phone));

			// channel is the literal 2, as in most account and list calls in this class. Keep it
			// the same across methods when editing.
			params.add(new BasicNameValuePair("channel", "2"));

			// Constants.userAccount is the shared signed-in account, and null means nobody is
			// signed in. This check lets anonymous calls go through without a
			// NullPointerException.
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");
			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonFeedbackList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Logs in with phone and password and parses the reply with jsonToLogin.
	 * validateAccountPlatform and updateAccount use the same parser. On failure the stack trace is
	 * printed, and then null is returned.
	 */
	public static ResultBean validateAccount(String phoneStr, String passwordStr, String verifyMsgStr) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(LOGIN_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("phone", phoneStr));
			params.add(new BasicNameValuePair("password", passwordStr));
			params.add(new BasicNameValuePair("channel", "2"));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonToLogin(_json);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Logs in through a third-party platform identity: the platform name, that platform's user id,
	 * the avatar and the display name are posted with channel 2. The reply is read by the same
	 * login parser as the phone and password login.
	 */
	public static ResultBean validateAccountPlatform(String platName, String userId, String userIcon, String userName) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(LOGINPLATFORM_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("platName", platName));
			params.add(new BasicNameValuePair("userId", userId));
			params.add(new BasicNameValuePair("userIcon", userIcon));
			params.add(new BasicNameValuePair("userName", userName));
			params.add(new BasicNameValuePair("channel", "2"));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonToLogin(_json);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Ends the session identified by userKey. The uuid field is added only while
	 * Constants.userAccount is non-null, and the value sent is the argument, not the account's own
	 * id. So a logout made after the shared account has been cleared posts no uuid at all.
	 */
	public static ResultBean logoutAccount(String userKey, String uuid) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(LOGOUTACCOUNT_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("userKey", userKey));
			params.add(new BasicNameValuePair("channel", "2"));
			if (Constants.userAccount != null)
				params.add(new BasicNameValuePair("uuid", uuid));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonLogoutAccount(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Posts the whole profile in a single request, each argument under the key shown below, with
	 * channel 2. The reply goes through jsonToLogin, so it yields the same result shape as a
	 * login. Errors are printed before null is returned.
	 */
	public static ResultBean updateAccount(String userkey, String id, String phone, String location, String school,
			String gknf, String zkzh, String csny, String kslx, String gkpm, String picUrl, String name, String email) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(UPDATEACCOUNT_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("userkey", userkey));
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("location", location));
			params.add(new BasicNameValuePair("school", school));
			params.add(new BasicNameValuePair("gknf", gknf));
			params.add(new BasicNameValuePair("zkzh", zkzh));
			params.add(new BasicNameValuePair("csny", csny));
			params.add(new BasicNameValuePair("kslx", kslx));
			params.add(new BasicNameValuePair("gkpm", gkpm));
			params.add(new BasicNameValuePair("picUrl", picUrl));
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("channel", "2"));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);

			result = JsonUtils.jsonToLogin(_json);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Requests the advertisement list for one typeid. The user fields are attached only when
	 * signed in, and the response is parsed by jsonSearchAdvList.
	 */
	public static ResultBean getAdvList(String typeid) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(ADVLIST_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("typeid", typeid));
			params.add(new BasicNameValuePair("channel", "2"));

			if (Constants.userAccount != null) {
				// Here the key is spelled userKey, not userkey as in most methods. Keep the exact
				// spelling when editing.
				params.add(new BasicNameValuePair("userKey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);

			result = JsonUtils.jsonSearchAdvList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Uploads one local file as multipart/form-data over a raw HttpURLConnection. The user key and
	 * uuid travel in the URL query instead of the body, the body holds a single file part, and the
	 * JSON reply is read as text and parsed by jsonToUploadFile. Errors are printed and null is
	 * returned; the output stream is closed in the finally block either way.
	 */
	public static ResultBean uploadFile(String newName, String picPath, String userKey, String uuid) {
		String end = "\r\n";
		String twoHyphens = "--";
		// Every delimiter in the body is two hyphens plus this boundary, so each part starts with
		// --***** and the body ends with --*****--. The file bytes must not contain that
		// delimiter.
		String boundary = "*****";
		ResultBean uploadBean = null;
		DataOutputStream ds = null;
		try {
			StringBuffer urlStr = new StringBuffer();
			// Values are appended as they are, without URL encoding, so uuid and userKey must
			// contain only URL-safe characters. For example, uuid 12 and key abc give
			// ...?interkey=...&uuid=12&userkey=abc.
			urlStr.append(Constants.UPLOADFILE_URL).append("?interkey=").append(interkey).append("&uuid=")
					.append(uuid).append("&userkey=").append(userKey);
			URL url = new URL(urlStr.toString());

			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			// setDoOutput(true) is required before getOutputStream can be used to write the body.
			// setUseCaches(false) stops a cached reply from being returned for this upload.
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");

			// The boundary named in this header must match the delimiters written into the body,
			// or the server cannot split the parts.
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			// 100 * 1000 ms is a 100-second limit on establishing the connection. No read timeout
			// is set, so waiting for the reply uses the connection's default.
			con.setConnectTimeout(100 * 1000);
			// multipart body with a single file part named "file1"
			ds = new DataOutputStream(con.getOutputStream());
			// Opens the single part: the delimiter line, then a Content-Disposition header that
			// names the field file1 and the filename, then a bare CRLF that separates the part
			// headers from the file bytes.
			ds.writeBytes(twoHyphens + boundary + end);
			// writeBytes keeps only the low eight bits of each char, so newName must be ASCII to
			// arrive unchanged. For example, newName a.jpg produces the line Content-Disposition:
			// form-data; name="file1";filename="a.jpg".
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"file1\";filename=\""
					+ newName + "\"" + end);
			ds.writeBytes(end);

			FileInputStream fStream = new FileInputStream(picPath);
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;

			// read may fill less than the full 1024 bytes, especially on the last chunk, so only
			// length bytes are written each time. -1 marks end of file. The file is closed even
			// when writing to the connection fails.
			try {
				while ((length = fStream.read(buffer)) != -1) {
					ds.write(buffer, 0, length);

				}
			} finally {
				fStream.close();
			}
			// This CRLF ends the file content. The closing delimiter with trailing hyphens written
			// next ends the body; leaving out either one leaves the multipart body malformed.
			ds.writeBytes(end);

			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

			// Pushes any buffered bytes out before the reply is requested, so the server receives
			// the complete body.
			ds.flush();

			// 获取后台返回的相关数据
			BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuffer response = new StringBuffer();

			String line;

			con.getInputStream();
			// readLine strips the line terminators, so a reply spread over several lines is joined
			// into one string with no newlines before it is parsed.
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
			uploadBean = JsonUtils.jsonToUploadFile(response.toString());

		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			// ds is closed whether the upload succeeded or failed. An exception thrown while
			// closing is ignored, so it cannot replace the result already computed.
			if (ds != null) {
				try {
					ds.close();
				} catch (Exception e) {
				}
			}
		}
		return uploadBean;
	}

	// 注册
	public static ResultBean regMember(String usernameStr, String emailStr, String nameStr, String passwordStr) {
		// Registration posts username, email, display name and password with channel 2, and reads
		// the reply with jsonRegBys. No user key or id is added here, whatever
		// Constants.userAccount holds.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(REG_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("username", usernameStr));
			params.add(new BasicNameValuePair("email", emailStr));
			params.add(new BasicNameValuePair("name", nameStr));
			params.add(new BasicNameValuePair("password", passwordStr));

			params.add(new BasicNameValuePair("channel", "2"));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");
			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonRegBys(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * The only HttpUtil GET in this class: every field rides in the query string, and this method
	 * does not call InitCommonParams. For example, uuid 12 and userKey abc give
	 * GETACCOUNT_URL?interkey=...&uuid=12&userKey=abc&channel=2. The values are not URL-encoded,
	 * and failures are printed before null is returned.
	 */
	public static ResultBean getAccount(String uuid, String userKey) {
		StringBuffer url = new StringBuffer();
		url.append(GETACCOUNT_URL).append("?interkey=").append(interkey).append("&uuid=").append(uuid)
				.append("&userKey=").append(userKey).append("&channel=2");
		ResultBean result = null;
		try {
			String _json = HttpUtil.queryStringForGet(url.toString());
			result = JsonUtils.jsonToGetAccount(_json);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Changes the password given the old one: userkey and phone identify the account, and oldpwd
	 * and newpwd carry the two passwords. The reply parser jsonResetPass is shared with getPass.
	 */
	public static ResultBean resetPass(String userkey, String phone, String oldpasswordStr, String passwordStr) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(RESETPASS_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("userkey", userkey));
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("oldpwd", oldpasswordStr));
			params.add(new BasicNameValuePair("newpwd", passwordStr));
			params.add(new BasicNameValuePair("channel", "2"));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);

			result = JsonUtils.jsonResetPass(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Requests password recovery by email and username with channel 2. The reply is read by
	 * jsonResetPass, the same parser resetPass uses.
	 */
	public static ResultBean getPass(String email, String username) {
		ResultBean result = null;
		try {

			HttpPost httpRequest = new HttpPost(GETPASS_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("channel", "2"));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonResetPass(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Lists the news categories. The body holds only interkey, with no channel and no user fields.
	 */
	public static ResultBean getNewsType() {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETNEWSTYPE_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);

			result = JsonUtils.jsonGetNewsType(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Searches news by keyword and category type. ntype and the page number are sent as decimal
	 * text, so pages 2 becomes pages=2. The raw reply is written to logcat under the tag eoe
	 * before it is parsed.
	 */
	public static ResultBean getNewsList(String keyword, String type, int ntype, int pages) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(NEWSLIST_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("keyword", keyword));
			params.add(new BasicNameValuePair("type", type));
			params.add(new BasicNameValuePair("pages", String.valueOf(pages)));
			params.add(new BasicNameValuePair("ntype", String.valueOf(ntype)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "newList>>>>>" + _json);
			result = JsonUtils.jsonSearchNewsList(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Fetches one news item by numeric id and parses it with jsonNewsDetail. The user fields are
	 * attached only while someone is signed in.
	 */
	public static ResultBean getNewsInfo(int id) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(NEWSDETAIL_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("id", String.valueOf(id)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);

			result = JsonUtils.jsonNewsDetail(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Same endpoint and fields as getNewsInfo, plus a=all, and the reply is read by
	 * jsonNewsDetailAll instead. A change to the detail request usually needs to be made in both
	 * methods.
	 */
	public static ResultBean getNewsDetailAll(int id) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(NEWSDETAIL_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("id", String.valueOf(id)));
			// This extra pair is the only difference in the request body between this method and
			// getNewsInfo.
			params.add(new BasicNameValuePair("a", "all"));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>" + _json);

			result = JsonUtils.jsonNewsDetailAll(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Posts one user action on an object identified by objid and objtype, with the action kind
	 * sent under type. When someone is signed in, the account's name, area and portrait are sent
	 * along with the key and id, so the action arrives with the user's display details.
	 */
	public static ResultBean optAction(String objValue, String objid, int objtype, int type) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(OPTACTION_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("channel", "2"));
			// A null objValue leaves the key out of the body entirely instead of sending it empty.
			if (objValue != null)
				params.add(new BasicNameValuePair("objValue", objValue));
			params.add(new BasicNameValuePair("objid", objid));

			params.add(new BasicNameValuePair("objtype", String.valueOf(objtype)));
			params.add(new BasicNameValuePair("type", String.valueOf(type)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));

				params.add(new BasicNameValuePair("name", Constants.userAccount.getName()));
				params.add(new BasicNameValuePair("area", Constants.userAccount.getArea()));
				params.add(new BasicNameValuePair("portrait", Constants.userAccount.getPortrait()));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);

			result = JsonUtils.jsonOptAction(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * The search filters use positional keys: r1 is the address, r2 the batch code, r3 the sort
	 * order, r4 the keyword, r5 the major name and r6 the college name. The page number goes under
	 * pages, and the reply is parsed by jsonSearchCollegeList.
	 */
	public static ResultBean getCollegeList(String COLLEGE_ADDR, String BATCH_CODE, String keyword, String major_name,
			String college_name, boolean isSelect, String orderBy, int pages) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETCOLLEGE_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("r1", COLLEGE_ADDR));

			params.add(new BasicNameValuePair("r2", BATCH_CODE));
			params.add(new BasicNameValuePair("r3", orderBy));

			params.add(new BasicNameValuePair("r4", keyword));
			params.add(new BasicNameValuePair("r5", major_name));
			params.add(new BasicNameValuePair("r6", college_name));
			// r7=Y is added only when isSelect is true. When it is false the key is absent rather
			// than sent as another value.
			if (isSelect)
				params.add(new BasicNameValuePair("r7", "Y"));
			params.add(new BasicNameValuePair("pages", String.valueOf(pages)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonSearchCollegeList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Fetches one college by its id string. The user fields are attached when signed in, and the
	 * reply is read by jsonCollegeDetailList.
	 */
	public static ResultBean getCollegeDetail(String id) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETCOLLEGEDETAIL_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("id", id));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonCollegeDetailList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Unpaged overload: r1 is the college number, r2 the type, r3 the annual code, r4 the batch
	 * code and r5 the major name. The paged overload below uses a different endpoint but the same
	 * parser, jsonSearchCollegePlanList.
	 */
	public static ResultBean getCollegePlanList(String COLLEGE_NO, String TYPE, String ANNUAL_CODE, String BATCH_CODE,
			String MAJOR_NAME) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETCOLLEGEDETAILPLAN_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("r1", COLLEGE_NO));

			params.add(new BasicNameValuePair("r2", TYPE));
			params.add(new BasicNameValuePair("r3", ANNUAL_CODE));
			params.add(new BasicNameValuePair("r4", BATCH_CODE));

			params.add(new BasicNameValuePair("r5", MAJOR_NAME));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>>" + _json);

			// 解析
			result = JsonUtils.jsonSearchCollegePlanList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	// 列表
	public static ResultBean getCollegePlanList(String COLLEGE_NO, String TYPE, String ANNUAL_CODE, String BATCH_CODE,
			String MAJOR_NAME, int pages) {
		// Same r1 to r5 mapping plus pages, sent to the plan-list endpoint. Passing a page
		// argument is what switches a caller from the plan endpoint to this one.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETCOLLEGEDETAILPLANList_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("r1", COLLEGE_NO));

			params.add(new BasicNameValuePair("r2", TYPE));
			params.add(new BasicNameValuePair("r3", ANNUAL_CODE));
			params.add(new BasicNameValuePair("r4", BATCH_CODE));

			params.add(new BasicNameValuePair("r5", MAJOR_NAME));
			params.add(new BasicNameValuePair("pages", String.valueOf(pages)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>>" + _json);

			// 解析
			result = JsonUtils.jsonSearchCollegePlanList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Fetches one plan entry by id and reads it with jsonCollegePlanDetailList. The raw reply is
	 * not logged here, unlike the two list overloads above.
	 */
	public static ResultBean getCollegePlanDetail(String id) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETCOLLEGEPLANDETAIL_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("id", id));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonCollegePlanDetailList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	// 分数线
	public static ResultBean getScoreList(String TYPE, String ANNUAL_CODE, String BATCH_CODE) {
		// The positional keys carry different fields here: r1 is the type, r2 the annual code and
		// r3 the batch code. The same names mean other things in other methods, so each method's
		// mapping has to be read on its own.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETSCORE_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("r1", TYPE));

			params.add(new BasicNameValuePair("r2", ANNUAL_CODE));
			params.add(new BasicNameValuePair("r3", BATCH_CODE));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>>" + _json);

			// 解析
			result = JsonUtils.jsonSearchScoreList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	// 院校录取分数
	public static ResultBean getCollegeEnrollList(String collegeno, String kslb, String pc, int page) {
		// Requests paged enrollment scores for one college, filtered by kslb and pc. The page
		// argument is sent under the key pages, like the paged lists elsewhere.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(COLLEGEENROLLLIST);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("collegeno", collegeno));

			params.add(new BasicNameValuePair("kslb", kslb));
			params.add(new BasicNameValuePair("pc", pc));
			params.add(new BasicNameValuePair("pages", String.valueOf(page)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>>" + _json);

			// 解析
			result = JsonUtils.jsonGetCollegeEnrollList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	// 专业录取分数
	public static ResultBean getMajorEnrollList(String collegeno, String kslb, String pc, int page) {
		// Same fields as getCollegeEnrollList; only the endpoint and the parser differ.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(MAJORENROLLLIST);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("collegeno", collegeno));

			params.add(new BasicNameValuePair("kslb", kslb));
			params.add(new BasicNameValuePair("pc", pc));
			params.add(new BasicNameValuePair("pages", String.valueOf(page)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>>" + _json);

			// 解析
			result = JsonUtils.jsonGetMajorEnrollList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Posts the userkey argument, not the one in Constants.userAccount, together with four lookup
	 * strings under ksxm, zkzh, csny and sjhm, and searchtype as decimal text under type. No user
	 * id is attached.
	 */
	public static ResultBean searchKs(String userkey, String in_ksxmStr, String in_zkzhStr, String in_csnyStr,
			String in_sjhmStr, int searchtype) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(SEARCHKS_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("userkey", userkey));
			params.add(new BasicNameValuePair("ksxm", in_ksxmStr));
			params.add(new BasicNameValuePair("zkzh", in_zkzhStr));
			params.add(new BasicNameValuePair("csny", in_csnyStr));
			params.add(new BasicNameValuePair("sjhm", in_sjhmStr));

			params.add(new BasicNameValuePair("type", String.valueOf(searchtype)));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>>>" + _json);

			// 解析
			result = JsonUtils.jsonSearchKs(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Reads Constants.userAccount without a null check, so an account must be signed in before
	 * calling. Otherwise the NullPointerException is swallowed by the catch and null is returned.
	 * The score is sent under r1, alongside the account's key, id and phone.
	 */
	public static ResultBean updateBkfs(String score) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(UPDATESCORE_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
			params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));

			params.add(new BasicNameValuePair("phone", Constants.userAccount.getPhone()));
			params.add(new BasicNameValuePair("r1", score));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>>" + _json);

			result = JsonUtils.jsonToUpdateBkfs(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Unlike getCollegeList, r1 is the score, r2 the major name and r3 the sort order, yet the
	 * reply goes through the same jsonSearchCollegeList parser. Constants.userAccount is read
	 * unconditionally, so with nobody signed in the call returns null.
	 */
	public static ResultBean getCollegeCommendList(String major_name, String score, String orderBy, int pages) {

		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETCOLLEGECOMMEND_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("r1", score));

			params.add(new BasicNameValuePair("r2", major_name));

			params.add(new BasicNameValuePair("r3", orderBy));

			params.add(new BasicNameValuePair("pages", String.valueOf(pages)));

			params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
			params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonSearchCollegeList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Fetches the list of dates. The reply is logged under the tag eoe and parsed by
	 * jsonGkDatelineList, and the user fields are attached only when signed in.
	 */
	public static ResultBean getGkDatelineList() {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETDATELINELIST_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");
			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "getGkDatelineList>>>>>>>>>>" + _json);

			result = JsonUtils.jsonGkDatelineList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Subscribes the signed-in user to one date entry by numeric id. With no account, only
	 * interkey and id are sent.
	 */
	public static ResultBean subscibegkdl(int id) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(SUBSCIBEGKDL_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("id", String.valueOf(id)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonSubscibegkdl(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Posts a comment on the object given by objtype and objid; reid carries the comment being
	 * replied to, along with the author name and portrait. Constants.userAccount is read without a
	 * null check, so calling while signed out ends in a printed stack trace and null.
	 */
	public static ResultBean submitComment(String content, String objtype, String objid, String creater_name,
			String reid, String title, String creater_portrait) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(SUBMITCOMMENT_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("content", content));

			params.add(new BasicNameValuePair("objtype", objtype));
			params.add(new BasicNameValuePair("objid", objid));
			params.add(new BasicNameValuePair("creater_name", creater_name));

			params.add(new BasicNameValuePair("reid", reid));
			params.add(new BasicNameValuePair("title", title));
			params.add(new BasicNameValuePair("creater_portrait", creater_portrait));

			params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
			params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonSubmitComment(_json);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Requests one page of comments for an object, sending the page argument under pages. Both the
	 * start of the call and the raw reply are logged under the tag eoe, and exceptions are printed
	 * before null is returned.
	 */
	public static ResultBean getCommentList(String objtype, String objid, int page) {
		ResultBean result = null;
		try {
			Log.i("eoe", "getCommentList>>>>");
			HttpPost httpRequest = new HttpPost(GETCOMMENTLIST_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("objtype", objtype));
			params.add(new BasicNameValuePair("objid", objid));
			params.add(new BasicNameValuePair("pages", String.valueOf(page)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>" + _json);

			// 解析
			result = JsonUtils.jsonGetCommentList(_json);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Fetches the forum sections. The body holds only interkey plus the user fields when signed
	 * in, and the raw reply is logged before parsing.
	 */
	public static ResultBean getBbsLayoutList() {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETBBSLAYOUTLIST_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");
			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", ">>>>>>>" + _json);

			result = JsonUtils.jsonGetBbsLayoutList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * The id argument is sent under the key layoutid. The reply is read by jsonGetBbsLayout.
	 */
	public static ResultBean getBbsLayout(String id) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETBBSLAYOUT_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("layoutid", id));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonGetBbsLayout(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * The layout id, order type and page are ints sent as decimal text. For example, layoutid 5
	 * with orderType 1 and page 2 sends layoutid=5, orderType=1 and pages=2.
	 */
	public static ResultBean getBbsTopucsList(int layoutid, int orderType, int page) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETBBSCONTENTLIST_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("layoutid", String.valueOf(layoutid)));
			params.add(new BasicNameValuePair("orderType", String.valueOf(orderType)));
			params.add(new BasicNameValuePair("pages", String.valueOf(page)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);

			result = JsonUtils.jsonGetBbsContentList(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Reuses the topic-list endpoint with layoutid fixed at 0 and orderType fixed at 3, adding a
	 * kw search term. The reply goes through the same jsonGetBbsContentList parser.
	 */
	public static ResultBean getBbsTopucsHotList(String kw, int page) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETBBSCONTENTLIST_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("layoutid", "0"));
			params.add(new BasicNameValuePair("orderType", "3"));
			params.add(new BasicNameValuePair("kw", kw));
			params.add(new BasicNameValuePair("pages", String.valueOf(page)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");
			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>" + _json);
			result = JsonUtils.jsonGetBbsContentList(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Lists the caller's own topics by page. With nobody signed in, only interkey and pages are
	 * sent, so the user fields are what identify whose topics are returned.
	 */
	public static ResultBean getMyBbsTopucsList(int page) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETMYBBSCONTENTLIST_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("pages", String.valueOf(page)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonGetBbsContentList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Fetches one topic by cid. The width argument is passed along as decimal text, and the raw
	 * reply is logged before jsonGetBbsContent parses it.
	 */
	public static ResultBean getBbsContent(int cid, int width) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETBBSCONTENT_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("cid", String.valueOf(cid)));
			params.add(new BasicNameValuePair("width", String.valueOf(width)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>" + _json);

			result = JsonUtils.jsonGetBbsContent(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Requests one page of replies for topic cid. Both the cid and the raw reply are logged under
	 * the tag eoe.
	 */
	public static ResultBean getBbsReplyList(int cid, int page) {
		ResultBean result = null;
		try {
			Log.i("eoe", "getBbsReplyList>>>>>>>>" + cid);
			HttpPost httpRequest = new HttpPost(GETBBSREPLY_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("cid", String.valueOf(cid)));
			params.add(new BasicNameValuePair("pages", String.valueOf(page)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");
			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>" + _json);

			result = JsonUtils.jsonGetBbsReplyList(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Creates a topic. Any images are passed as one imgsarray string, and the section is given
	 * both as layout and as layoutid. The reply parser jsonGetSubmitTopic is also used by
	 * submitReply.
	 */
	public static ResultBean submitTopic(String titleStr, String contentStr, String layout, String layoutid,
			String imgsarray) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(BBSTOPICSUBMIT_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("title", titleStr));

			params.add(new BasicNameValuePair("content", contentStr));

			params.add(new BasicNameValuePair("layout", layout));
			params.add(new BasicNameValuePair("layoutid", layoutid));

			params.add(new BasicNameValuePair("imgsarray", imgsarray));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonGetSubmitTopic(_json);

		} catch (Exception e) {

		}
		return result;

	}

	/**
	 * Submits a report on a topic or comment. When signed in, the account name is added through
	 * String.valueOf, so a null name is sent as the four-character text null.
	 */
	public static ResultBean submitJbTopic(String cid, String ctitle, String typename, String contentStr, String c_id,
			String c_name) {

		ResultBean result = null;
		try {

			HttpPost httpRequest = new HttpPost(BBSJBTOPICSUBMIT_URL);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("cid", cid));
			params.add(new BasicNameValuePair("ctitle", ctitle));
			params.add(new BasicNameValuePair("content", contentStr));
			params.add(new BasicNameValuePair("typename", typename));
			params.add(new BasicNameValuePair("c_id", c_id));
			params.add(new BasicNameValuePair("c_name", c_name));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
				params.add(new BasicNameValuePair("username", String.valueOf(Constants.userAccount.getName())));

			}

			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonGetSubmitJbTopic(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Subscribes to a forum section. bbsUnSubscibe sends the same fields to another endpoint and
	 * reads its reply with this same parser.
	 */
	public static ResultBean bbsSubscibe(String layoutid) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(BBSSUBSCIBE_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("layoutid", layoutid));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonBbsSubscibe(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Mirror of bbsSubscibe against the unsubscribe endpoint. Its result also comes from
	 * jsonBbsSubscibe.
	 */
	public static ResultBean bbsUnSubscibe(String layoutid) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(BBSUNSUBSCIBE_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("layoutid", layoutid));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonBbsSubscibe(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Posts a reply to topic cid, with reid giving the entry replied to. The reply is read by
	 * jsonGetSubmitTopic, the same parser as a new topic.
	 */
	public static ResultBean submitReply(String titleStr, String contentStr, String cidStr, String reidStr) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(BBSTOPICREPLYSUBMIT_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("title", titleStr));

			params.add(new BasicNameValuePair("content", contentStr));
			params.add(new BasicNameValuePair("cid", cidStr));

			params.add(new BasicNameValuePair("reid", reidStr));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonGetSubmitTopic(_json);

		} catch (Exception e) {

		}
		return result;
	}

	// 我的收藏
	public static ResultBean getFavorite(int objtype, int pages) {
		// Lists favorites of one object type by page. Without an account, no user fields are sent.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETFAVORITE_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("channel", "2"));
			params.add(new BasicNameValuePair("objtype", String.valueOf(objtype)));
			params.add(new BasicNameValuePair("pages", String.valueOf(pages)));

			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			Log.i("eoe", "_json>>>>>>>>" + _json);
			result = JsonUtils.jsonGetFavorite(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Deletes the favorite whose id is favid. The user key and id go along when signed in, and the
	 * reply is read by jsonDelFav.
	 */
	public static ResultBean delFav(int favid) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(DELFAV_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("channel", "2"));
			params.add(new BasicNameValuePair("favid", String.valueOf(favid)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			// 解析
			result = JsonUtils.jsonDelFav(_json);
		} catch (Exception e) {

		}
		return result;
	}

	// 设置我的志愿
	public static ResultBean setMyTarget(String value) {
		// Saves the value string as the user's target. The raw reply is logged before
		// jsonSetMyTarger parses it.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(SETMYTARGET_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("channel", "2"));
			params.add(new BasicNameValuePair("value", value));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>" + _json);
			// 解析
			result = JsonUtils.jsonSetMyTarger(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Reads the saved targets. The reply is parsed by jsonSearchCollegeList, so it comes back in
	 * the same shape as a college search.
	 */
	public static ResultBean getMyTargetList() {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETMYTARGETlIST_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("channel", "2"));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonSearchCollegeList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Fetches the home screen data with channel 2 and the user fields when signed in. The raw
	 * reply is logged under the tag eoe.
	 */
	public static ResultBean getHomeInfo() {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(SETHOMEIFNO_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);

			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("channel", "2"));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>" + _json);

			result = JsonUtils.jsonGetHomeinfo(_json);
		} catch (Exception e) {

		}
		return result;
	}

	// 专业
	public static ResultBean getMajorkindList(String zb, String zylb, String keyword, String orderBy, int pages) {
		// The filters here go under named keys zb, zylb, keyword and orderBy, not the positional r
		// keys used by the college searches. The page number goes under pages.
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETMAJORKINDLIST_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));
			params.add(new BasicNameValuePair("channel", "2"));

			params.add(new BasicNameValuePair("zb", zb));
			params.add(new BasicNameValuePair("zylb", zylb));
			params.add(new BasicNameValuePair("keyword", keyword));

			params.add(new BasicNameValuePair("orderBy", orderBy));
			params.add(new BasicNameValuePair("pages", String.valueOf(pages)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonSearchMajorkindList(_json);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Fetches one major category by id and reads it with jsonGetMajorkind.
	 */
	public static ResultBean getMajorkindDetail(String id) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETMAJORKINDDETAIL_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("channel", "2"));
			params.add(new BasicNameValuePair("id", id));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonGetMajorkind(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Sends the uuid argument and, when someone is signed in, the account's own id under userid as
	 * well, so both can be present in one request. The start of the call and the raw reply are
	 * logged.
	 */
	public static ResultBean getNotifi(String uuid) {
		ResultBean result = null;
		try {
			Log.i("eoe", "getNotifi>>>>>>>>>");
			HttpPost httpRequest = new HttpPost(GETNOTIFI_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("channel", "2"));
			params.add(new BasicNameValuePair("uuid", uuid));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			Log.i("eoe", "_json>>>>>>>>>" + _json);

			result = JsonUtils.jsonGetNotifi(_json);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Same fields as getNotifi plus pages, for the paged notification list. The reply is read by
	 * jsonGetNotifiList.
	 */
	public static ResultBean getNotifiList(String uuid, int pages) {
		ResultBean result = null;
		try {
			HttpPost httpRequest = new HttpPost(GETNOTIFILIST_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			InitCommonParams(httpRequest);
			params.add(new BasicNameValuePair("interkey", interkey));

			params.add(new BasicNameValuePair("channel", "2"));
			params.add(new BasicNameValuePair("uuid", uuid));

			params.add(new BasicNameValuePair("pages", String.valueOf(pages)));
			if (Constants.userAccount != null) {
				params.add(new BasicNameValuePair("userkey", Constants.userAccount.getUserkey()));
				params.add(new BasicNameValuePair("userid", String.valueOf(Constants.userAccount.getUuid())));
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpRequest.addHeader("charset", "UTF-8");

			String _json = HttpUtil.queryStringForPost(httpRequest);
			result = JsonUtils.jsonGetNotifiList(_json);

		} catch (Exception e) {

		}
		return result;
	}
}
