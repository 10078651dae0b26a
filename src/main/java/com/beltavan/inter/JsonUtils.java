/*
 * Turns JSON response strings from the server into ResultBean objects and model beans, with one
 * static method per kind of response, and refills shared lookup collections held in Constants.
 * Nearly every method first reads reason and resultCode, then reads the payload only when
 * resultCode equals Constants.succCode. Two patterns recur: one kind returns null for null input
 * and catches only JSONException, while the other always returns a ResultBean, marks null input
 * with result code "1" and catches every Exception. jsonGetParamters, jsonGetNewsType and
 * jsonGetHomeinfo clear shared Constants collections and then refill them, so the collections hold
 * only the latest response's data. Detail methods pack a model bean followed by status strings or
 * sub-lists into one untyped list, and the fixed order of that list is the only way to tell its
 * entries apart.
 */
package com.beltavan.inter;

import com.torbedex.inter.webapp.medel.BaseItem;
import com.torbedex.inter.webapp.medel.UserAccount;
import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.adapter.bean.SubjectItem;
import com.beltavan.model.Adv;
import com.beltavan.model.BbsContent;
import com.beltavan.model.BbsContentimg;
import com.beltavan.model.BbsLayout;
import com.beltavan.model.BbsReply;
import com.beltavan.model.CollegeEnroll;
import com.beltavan.model.CollegePlanSmall;
import com.beltavan.model.CollegeSmall;
import com.beltavan.model.GkDateLine;
import com.beltavan.model.GkDateLineSub;
import com.beltavan.model.HomeInfo;
import com.beltavan.model.KsResult;
import com.beltavan.model.LocationItem;
import com.beltavan.model.LoveUser;
import com.beltavan.model.MainScore;
import com.beltavan.model.MajorEnroll;
import com.beltavan.model.Majorkind;
import com.beltavan.model.News;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UpdateVersion;
import com.beltavan.model.UserComment;
import com.beltavan.model.UserFavorite;
import com.beltavan.model.UserNotification;
import com.beltavan.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：json解析工具类
 *
 */
public class JsonUtils {
	/**
	 * desc:获取参数列表
	 * 
	 * @param json
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ResultBean jsonGetParamters(String json) {
		// The value returned stays the null assigned here on every path; the parsed data reaches
		// the rest of the program only through the Constants collections filled below.
		ResultBean rs = null;
		try {
			if (json != null) {
				// Areas whose parentid equals this value are taken as top-level cities; every
				// other area is treated as the child of one of them.
				int topId=1;
				JSONObject jb = new JSONObject(json);

				// crAreaList is read before any clearing, so a response without it throws
				// JSONException while every Constants collection still holds its previous
				// contents.
				JSONArray crAreaArray = jb.getJSONArray("crAreaList");
				// The seven collections are emptied before refilling, so a failure in a later step
				// leaves some of them empty and others only partly filled.
				Constants.resultCityList.clear();
				Constants.resultAreaList.clear();
				Constants.resultGknfList.clear();
				Constants.resultKslxList.clear();
				Constants.resultSchoolList.clear();
				Constants.resultLocationList.clear();
				Constants.resultScoreTypeList.clear();
				// Maps each city's id, as a string, to its title so the second pass can turn a
				// child's parentid into the parent's name.
				Map cityAreaMap = new HashMap();
				// First pass collects cities only. It must finish before the second pass starts,
				// because a child area may come before its parent in the array.
				for (int i = 0; i < crAreaArray.length(); i++) {
					JSONObject areaObj = (JSONObject) crAreaArray.get(i);
					int parentid = areaObj.getInt("parentid");
					String name = areaObj.getString("title");
					int id = areaObj.getInt("id");
					if (parentid == topId) {
						Constants.resultCityList.add(new LocationItem(name, false));

						cityAreaMap.put(String.valueOf(id), name);
					}
				}

				// Second pass groups child areas under their parent city's title. Example: entries
				// {id 5, parentid 1, title A} and {id 9, parentid 5, title B} give city A in the
				// first pass, then resultAreaList entry A holding B.
				for (int i = 0; i < crAreaArray.length(); i++) {
					JSONObject areaObj = (JSONObject) crAreaArray.get(i);
					int parentid = areaObj.getInt("parentid");
					String name = areaObj.getString("title");
					if (parentid != topId) {
						
						// parentName comes out null when parentid matches no top-level entry
						// collected in the first pass.
						String parentName = (String) cityAreaMap.get(String.valueOf(parentid));
						List areaList;
						// A list is created the first time a parent name is seen and reused
						// afterwards, so all children of one city share a single list in array
						// order.
						if (Constants.resultAreaList.get(parentName) == null) {
							areaList = new ArrayList();
							Constants.resultAreaList.put(parentName, areaList);
						} else {
							areaList = (List) Constants.resultAreaList.get(parentName);
						}
						// Child areas are built with true, while the cities added in the first
						// pass use false.
						areaList.add(new LocationItem(name, true));
					}
				}

				JSONArray gknfArray = jb.getJSONArray("gknfList");
				for (int i = 0; i < gknfArray.length(); i++) {
					// The cast assumes each element is a JSON string; any other element throws
					// ClassCastException, which the JSONException catch of this method does not
					// handle.
					String gknf = (String) gknfArray.get(i);
					Constants.resultGknfList.add(new BaseItem(gknf, gknf));
				}

				JSONArray kslxArray = jb.getJSONArray("kslxList");
				for (int i = 0; i < kslxArray.length(); i++) {
					String kslx = (String) kslxArray.get(i);
					Constants.resultKslxList.add(new BaseItem(kslx, kslx));
				}

				// Schools are grouped by their area string the same way child areas are grouped,
				// but keyed directly by the area name sent in each entry rather than by a
				// looked-up id.
				JSONArray crSchoolArray = jb.getJSONArray("crSchoolList");
				for (int i = 0; i < crSchoolArray.length(); i++) {
					JSONObject crSchoolObj = (JSONObject) crSchoolArray.get(i);
					String name = crSchoolObj.getString("name");
					String area = crSchoolObj.getString("area");
					List areaList;
					if (Constants.resultSchoolList.get(area) == null) {
						areaList = new ArrayList();
						Constants.resultSchoolList.put(area, areaList);
					} else {
						areaList = (List) Constants.resultSchoolList.get(area);
					}
					areaList.add(new BaseItem(name, name));
				}

				// Locations and, below, score types are flat lists in which each string fills both
				// BaseItem arguments.
				JSONArray locationArray = jb.getJSONArray("locationList");
				for (int i = 0; i < locationArray.length(); i++) {
					String location = (String) locationArray.get(i);
					Constants.resultLocationList.add(new BaseItem(location, location));
				}

				JSONArray scoreTypeArray = jb.getJSONArray("scoreTypeList");
				for (int i = 0; i < scoreTypeArray.length(); i++) {
					String scoreType = (String) scoreTypeArray.get(i);
					Constants.resultScoreTypeList.add(new BaseItem(scoreType, scoreType));
				}

			}
		} catch (JSONException e) {
			// A JSONException at any step stops parsing part way; collections already cleared keep
			// whatever was added before the failure.
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:检查版本
	 * 
	 * @param json
	 * @return
	 */
	public static UpdateVersion jsonQueryVersion(String json) {
		// Null input is the only case that returns null; otherwise the bean is created before
		// parsing, so a missing key yields a partly filled UpdateVersion.
		UpdateVersion rs = null;
		if (json != null) {
			try {
				rs = new UpdateVersion();
				JSONObject jb = new JSONObject(json);
				rs.setIntro(jb.getString("intro"));
				rs.setUrl(jb.getString("url"));
				rs.setVersionName(jb.getString("versionName"));
				// versionCode is read as text and then parsed, so "12" becomes 12; a non-numeric
				// value throws NumberFormatException, which escapes because only JSONException is
				// caught.
				String versionCode = jb.getString("versionCode");
				rs.setVersionCode(Integer.parseInt(versionCode));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:意见反馈返回
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonFeedbackList(String json) {
		// Null input gives null; for any other input a ResultBean is returned, even when the text
		// is not valid JSON.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				// reason is read before resultCode, so if reason is missing the exception leaves
				// resultCode unset too.
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:获取手机发送短信验证码标识
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonToGetSmsFlag(String json) {
		// Same status handling as the feedback method, plus one extra value taken from the
		// response.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				// The smsFlag value is stored in the operid field and is read whatever resultCode
				// says, so a response without it throws after reason and resultCode are already
				// set.
				rs.setOperid(jb.getString("smsFlag"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:搜索广告列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSearchAdvList(String json) {
		// This method never returns null: null input is reported as result code "1" together with
		// an empty list.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				// Adverts are parsed only for the success code; any other code returns the reason
				// with an empty list.
				if (rs.getResultCode().equals(Constants.succCode)) {
					// advList is fetched as a string and parsed again into an array.
					JSONArray jb2 = new JSONArray(jb.getString("advList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						Adv adv = new Adv();
						// Each id arrives as text and is converted to int; a non-numeric id
						// throws, the catch-all below takes it, and the list is never attached.
						adv.setId(Integer.parseInt(jb3.getString("id")));
						String advimage = jb3.getString("advimage");
						// Relative image paths are made absolute by putting Constants.BASE_URL in
						// front; a value that already starts with the http or https scheme is kept
						// as it is. Example: upload/a.jpg becomes BASE_URL followed by
						// upload/a.jpg.
						if(!advimage.startsWith("http://") && !advimage.startsWith("https://")){
							advimage = Constants.BASE_URL + advimage;
						}
						adv.setAdvimage(advimage);
						adv.setAdvtitle(jb3.getString("advtitle"));
						adv.setAdvurl(jb3.getString("advurl"));
						adv.setTypeid(jb3.getString("typeid"));
						adv.setOpenflag(jb3.getString("openflag"));

						list.add(adv);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			// setList runs only when nothing above threw, so after a parse failure the bean keeps
			// the list it had from construction and none of the adverts parsed so far.
			rs.setList(list);
		} catch (Exception e) {
			// Catches every Exception, including NumberFormatException and ClassCastException, so
			// parsing failures are printed instead of reaching the caller.
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc:获取登录验证码信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonToSendLoginCerifyMsg(String json) {
		// Only the status pair is parsed, because this response carries no payload.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	

	/**
	 * desc:登录
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonToLogin(String json) {
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				// Account fields are read only on success; each uses getString, so any missing
				// field throws JSONException and the caller gets a bean with reason and resultCode
				// but no list.
				if (rs.getResultCode().equals(Constants.succCode)) {
					
					UserAccount userAccount = new UserAccount();
					// The uuid comes from the response key id and csny from birthdaynnyy; the
					// other setters read keys named like the setter.
					userAccount.setUuid(jb.getString("id"));
					userAccount.setUserkey(jb.getString("userkey"));
					userAccount.setCsny(jb.getString("birthdaynnyy"));
					userAccount.setName(jb.getString("name"));
					userAccount.setPassword(jb.getString("password"));
					userAccount.setPhone(jb.getString("phone"));
					userAccount.setUserkey(jb.getString("userkey"));
					userAccount.setZkzh(jb.getString("zkzh"));
					userAccount.setEmail(jb.getString("email"));
					userAccount.setGknf(jb.getString("gknf"));
					userAccount.setArea(jb.getString("area"));
					userAccount.setPortrait(jb.getString("portrait"));
					userAccount.setJdgz(jb.getString("jdgz"));
					userAccount.setKslx(jb.getString("kslx"));
					userAccount.setKgpm(jb.getString("kgpm"));
					userAccount.setBkfs(jb.getString("bkfs"));
					
					// The single account is wrapped in a one-element list, so it sits at index 0.
					List list = new ArrayList();
					list.add(userAccount);
					rs.setList(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:注册
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonRegBys(String json) {
		// Null in, null out; a parse error still returns the bean created here, with whichever
		// status fields were read.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:上传文件
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonToUploadFile(String json) {
		// Follows the status-only pattern and also returns one value through operid.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				// The uploaded image path from imgsrc goes into operid and is read regardless of
				// resultCode, so it must be present even in failure responses.
				rs.setOperid(jb.getString("imgsrc"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:注销账号信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonLogoutAccount(String json) {
		// Only reason and resultCode are parsed; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:找回密码
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetPassword(String json) {
		// Status-only handling: the caller learns the outcome from resultCode and reason alone.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:获取账号信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonToGetAccount(String json) {
		// Returns null for null input; on success the list carries one UserAccount.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// userAccount is a nested object here, unlike the login response where fields
					// sit at the top level; only its uuid is copied into the new UserAccount.
					JSONObject obj = jb.getJSONObject("userAccount");

					UserAccount userAccount = new UserAccount();
					userAccount.setUuid(obj.getString("uuid"));
					List list = new ArrayList();
					list.add(userAccount);
					rs.setList(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:重置密码
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonResetPass(String json) {
		// Status-only handling; a JSONException is printed and the partly filled bean is returned.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:根据配置，得到新闻分类
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetNewsType(String json) {
		// Always returns a bean; null input gives result code "1".
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// The shared map is cleared only on success, so a failure response leaves the
					// previous news types in place.
					Constants.newsTypeList.clear();
					// Only the keys NEWS_TYPE0 to NEWS_TYPE3 are looked at; any higher index is
					// ignored, and an absent key leaves no entry in the freshly cleared map.
					for (int i = 0; i < 4; i++) {
						if (jb.has("NEWS_TYPE" + i)) {
							List resultList = new ArrayList();
							// Example: "a,,b," splits into a, an empty part and b, because
							// String.split drops trailing empty parts; the check below then keeps
							// only a and b.
							String[] parameter_searchTypes = jb.getString("NEWS_TYPE" + i).split(",");
							for (int k = 0; k < parameter_searchTypes.length; k++) {
								String value = parameter_searchTypes[k];
								if (!value.equals("")) {
									resultList.add(value);
								}
							}
							Constants.newsTypeList.put("NEWS_TYPE" + i, resultList);
						}
					}

				}
			} else {
				rs.setResultCode("1");
			}
			// The returned list is always empty; the parsed types can be read only from
			// Constants.newsTypeList.
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc:搜索新闻列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSearchNewsList(String json) {
		// Always returns a bean; the list holds one News per element of newsList.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("newsList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						News news = new News();
						// The id must be numeric text; any other value throws, and the catch-all
						// leaves the whole list unattached.
						news.setId(Integer.parseInt(jb3.getString("id")));
						news.setTitle(jb3.getString("title"));
						news.setNotes(jb3.getString("notes"));
						news.setViewcount(jb3.getString("viewcount"));
						news.setTypename(jb3.getString("typename"));
						news.setPublishtime(jb3.getString("publishtime"));
						news.setFavoritecount(jb3.getString("favoritecount"));
						news.setLovecount(jb3.getString("lovecount"));
						news.setCommendstatus(jb3.getString("commendstatus"));
						news.setNtype(jb3.getString("ntype"));
						news.setSource(jb3.getString("source"));
						
						// commentcount, image1 and image2 are optional and stay unset when absent;
						// every other news field here is required.
						if (jb3.has("commentcount")) {
							news.setCommentcount( jb3.getString("commentcount"));
						}
							
						if (jb3.has("image1")) {
							news.setImage1(jb3.getString("image1"));
						}

						if (jb3.has("image2")) {
							news.setImage2(jb3.getString("image2"));
						}
						list.add(news);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc:获取新闻内容
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonNewsDetail(String json) {
		// Always returns a bean; null input gives result code "1".
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// The result list is positional: index 0 is the content string, index 1
					// favStatus and index 2 loveStatus.
					String content = jb.getString("content");
					list.add(content);
					try {
						// Both statuses are read before either is added, so when one is missing
						// nothing has been added yet and the fallback still leaves exactly three
						// entries.
						String favStatus = jb.getString("favStatus");
						String loveStatus = jb.getString("loveStatus");
						list.add(favStatus);
						list.add(loveStatus);
					} catch (Exception e) {
						// The fallback adds "0" for both statuses.
						list.add("0");
						list.add("0");
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:获取新闻内容和点赞用户列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonNewsDetailAll(String json) {
		// Always returns a bean; on success the list holds the News bean, favStatus, loveStatus
		// and a list of LoveUser objects, in that order.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					News news = new News();
					// The whole news record sits at the top level of this response rather than in
					// a nested object.
					news.setId(Integer.parseInt(jb.getString("id")));
					news.setTitle(jb.getString("title"));
					news.setNotes(jb.getString("notes"));
					news.setViewcount(jb.getString("viewcount"));
					news.setTypename(jb.getString("typename"));
					news.setPublishtime(jb.getString("publishtime"));
					news.setFavoritecount(jb.getString("favoritecount"));
					news.setLovecount(jb.getString("lovecount"));
					news.setCommendstatus(jb.getString("commendstatus"));
					news.setContent(jb.getString("content"));
					news.setNtype(jb.getString("ntype"));
					news.setSource(jb.getString("source"));
					// The comment count is read from the key commendcount here, while the news
					// list response reads commentcount.
					news.setCommentcount(jb.getString("commendcount"));
					list.add(news);

					try {
						String favStatus = jb.getString("favStatus");
						String loveStatus = jb.getString("loveStatus");
						list.add(favStatus);
						list.add(loveStatus);
					} catch (Exception e) {
						list.add("0");
						list.add("0");
					}
					
					List userList = new ArrayList();
					// Without loveUserList the fourth entry is still added, as an empty list, so
					// the list always has four entries on success.
					if (jb.has("loveUserList")) {
						JSONArray jb2 = new JSONArray(jb.getString("loveUserList"));
						for (int i = 0; i < jb2.length(); i++) {
							JSONObject jb3 = (JSONObject) jb2.get(i);
							String objid = jb3.getString("objid");
							String objtype = jb3.getString("objtype");
							String userid = jb3.getString("userid");
							String name = jb3.getString("name");
							String area = jb3.getString("area");
							String portrait = jb3.getString("portrait");
							// Each LoveUser is built from six required string fields of its
							// element.
							LoveUser loveUser = new LoveUser(objid, objtype, userid, name, area, portrait);
							userList.add(loveUser);
						}
					}
					list.add(userList);
					
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc:广告关联统计
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonAdvClick(String json) {
		// Only reason and resultCode are parsed; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:操作动作返回
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonOptAction(String json) {
		// Status-only handling; null input gives null and parse errors return the partly filled
		// bean.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:院校搜索列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSearchCollegeList(String json) {
		// Always returns a bean; the list holds one CollegeSmall per element of collegeList.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("collegeList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						CollegeSmall collegeSmall = new CollegeSmall();
						collegeSmall.setBatch_code(jb3.getString("batch_code"));
						collegeSmall.setCollege_addr(jb3.getString("college_addr"));
						collegeSmall.setCollege_feature(jb3.getString("college_feature"));
						collegeSmall.setCollege_name(jb3.getString("college_name"));
						collegeSmall.setCollege_no(jb3.getString("college_no"));
						collegeSmall.setId(jb3.getString("id"));
						
						collegeSmall.setPicture_addr(jb3.getString("picture_addr"));

						// has is checked first so a response without isMytarget does not throw;
						// select is set to true only for "Y" and otherwise keeps the bean's
						// default.
						if(jb3.has("isMytarget") && jb3.getString("isMytarget").equals("Y")){
							collegeSmall.setSelect(true);
						}
						
						// total_score and praise are optional, while the seven fields above are
						// required.
						if (jb3.has("total_score")) {
							collegeSmall.setTotal_score(jb3.getString("total_score"));
						}
						
						if (jb3.has("praise")) {
							collegeSmall.setPraise(jb3.getString("praise"));
						}
						
						list.add(collegeSmall);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc: 得到学校信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonCollegeDetailList(String json) {
		// Always returns a bean; null input gives result code "1".
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));

				if (rs.getResultCode().equals(Constants.succCode)) {
					CollegeSmall collegeSmall = new CollegeSmall();
					// This response uses upper-case keys, unlike the lower-case ones in the
					// college list response.
					collegeSmall.setBatch_code(jb.getString("BATCH_CODE"));
					collegeSmall.setCollege_addr(jb.getString("COLLEGE_ADDR"));
					collegeSmall.setCollege_feature(jb.getString("COLLEGE_FEATURE"));
					collegeSmall.setCollege_name(jb.getString("COLLEGE_NAME"));
					collegeSmall.setCollege_no(jb.getString("COLLEGE_NO"));
					collegeSmall.setId(jb.getString("ID"));
					collegeSmall.setPicture_addr(jb.getString("PICTURE_ADDR"));
					collegeSmall.setCollege_net(jb.getString("COLLEGE_NET"));
					collegeSmall.setCollege_location(jb.getString("COLLEGE_LOCATION"));
					collegeSmall.setCollege_phone(jb.getString("COLLEGE_PHONE"));
					collegeSmall.setCollege_explain(jb.getString("COLLEGE_EXPLAIN"));
					// PRAISE fills the bean, while the lower-case praise read below is added to
					// the list as a separate string.
					collegeSmall.setPraise(jb.getString("PRAISE"));
					collegeSmall.setAnnual_code(jb.getString("ANNUAL_CODE"));
					list.add(collegeSmall);
					// List order: CollegeSmall, favStatus, loveStatus, praise; all three strings
					// are read before any is added, so if one is missing the list gets three "0"
					// values instead.
					try {
						String favStatus = jb.getString("favStatus");
						String loveStatus = jb.getString("loveStatus");
						String praiseStr = jb.getString("praise");
						list.add(favStatus);
						list.add(loveStatus);
						list.add(praiseStr);
					} catch (Exception e) {
						list.add("0");
						list.add("0");
						list.add("0");
					}

				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc:专业搜索列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSearchCollegePlanList(String json) {
		// Always returns a bean; the list holds one CollegePlanSmall per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// Each plan row needs all nine keys; one missing key ends parsing and the list
					// is not attached.
					JSONArray jb2 = new JSONArray(jb.getString("collegePlanList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						CollegePlanSmall collegePlanSmall = new CollegePlanSmall();
						collegePlanSmall.setBatch_code(jb3.getString("batch_code"));
						collegePlanSmall.setAnnual_code(jb3.getString("annual_code"));
						collegePlanSmall.setEnroll_num(jb3.getString("enroll_num"));
						collegePlanSmall.setId(jb3.getString("id"));
						collegePlanSmall.setMajor_name(jb3.getString("major_name"));
						collegePlanSmall.setTuition(jb3.getString("tuition"));
						collegePlanSmall.setType(jb3.getString("type"));
						collegePlanSmall.setCollege_name(jb3.getString("college_name"));
						collegePlanSmall.setMajor_code(jb3.getString("major_code"));
						list.add(collegePlanSmall);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc: 得到招生计划的收藏和点赞状态
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonCollegePlanDetailList(String json) {
		// Always returns a bean; on success the list holds exactly two strings.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));

				// The list gets favStatus and loveStatus, or "0" and "0" if either key is missing.
				if (rs.getResultCode().equals(Constants.succCode)) {
					try {
						String favStatus = jb.getString("favStatus");
						String loveStatus = jb.getString("loveStatus");
						list.add(favStatus);
						list.add(loveStatus);
					} catch (Exception e) {
						list.add("0");
						list.add("0");
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc: 得到成绩信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSearchScoreList(String json) {
		// Always returns a bean; the list holds one MainScore per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// Every score row must carry all six keys, each read as a string.
					JSONArray jb2 = new JSONArray(jb.getString("scoreList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						MainScore mainScore = new MainScore();
						mainScore.setBatch_code(jb3.getString("batch_code"));
						mainScore.setAnnual_code(jb3.getString("annual_code"));
						mainScore.setTotal_score(jb3.getString("total_score"));
						mainScore.setId(jb3.getString("id"));
						mainScore.setMajor_score(jb3.getString("major_score"));
						mainScore.setType(jb3.getString("type"));
						list.add(mainScore);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc: 得到院校录取信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetCollegeEnrollList(String json) {
		// Always returns a bean; the list holds one CollegeEnroll per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));

				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("collegeenrollList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						CollegeEnroll collegeEnroll = new CollegeEnroll();
						collegeEnroll.setAve_score(jb3.getString("ave_score"));
						collegeEnroll.setAnnual_code(jb3.getString("annual_code"));
						// id is read with getInt, while the scores and ranking stay strings.
						collegeEnroll.setId(jb3.getInt("id"));
						collegeEnroll.setMin_ranking(jb3.getString("min_ranking"));
						collegeEnroll.setSta_score(jb3.getString("sta_score"));

						list.add(collegeEnroll);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc: 得到专业录取信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetMajorEnrollList(String json) {
		// Always returns a bean; the list holds one MajorEnroll per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));

				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("majorenrollList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						MajorEnroll majorEnroll = new MajorEnroll();
						// id is read as an int and the other seven fields as strings, all
						// required.
						majorEnroll.setId(jb3.getInt("id"));
						majorEnroll.setAve_score(jb3.getString("ave_score"));
						majorEnroll.setEnroll_num(jb3.getString("enroll_num"));
						majorEnroll.setMajor_name(jb3.getString("major_name"));
						majorEnroll.setMax_score(jb3.getString("max_score"));
						majorEnroll.setMin_score(jb3.getString("min_score"));
						majorEnroll.setAnnual_code(jb3.getString("annual_code"));
						majorEnroll.setScore_order(jb3.getString("score_order"));
						list.add(majorEnroll);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc: 得到考试结果
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSearchKs(String json) {
		// Null input gives null; only JSONException is caught, so exceptions thrown inside
		// josnToKsResult reach the caller.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				
				if (rs.getResultCode().equals(Constants.succCode)) {
					// ksResult is read as a string, handed to josnToKsResult, and also kept in its
					// raw form.
					String ksResultStr = jb.getString("ksResult");
					KsResult ksResult = josnToKsResult(ksResultStr);
					
					// List order: index 0 the KsResult, index 1 the original string.
					List list = new ArrayList();
					list.add(ksResult);
					list.add(ksResultStr);
					rs.setList(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static KsResult josnToKsResult(String ksResultStr) {
		KsResult ksResult = new KsResult();
		// The string is wrapped in brackets so that Utils.getList receives it as a one-element
		// JSON array.
		List<Map<String, Object>> mapListJson = Utils.getList("[" + ksResultStr + "]");
		
		
		List resultList = new ArrayList();
		
		// Collects each key once; when a key repeats across maps, the later value replaces the
		// earlier one.
		Map<String, Object> distinctValue = new HashMap<String, Object>();
		for (int k = 0; k < mapListJson.size(); k++) {
			Map<String, Object> obj = mapListJson.get(k);
			Set set = obj.entrySet();
			for (Iterator i = set.iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				String key = (String) entry.getKey();
				// The cast assumes every value is a string; a number or nested value throws
				// ClassCastException, which neither this method nor jsonSearchKs catches.
				String value = (String) entry.getValue();
				
				distinctValue.put(key, value);
				// These keys end in a full-width colon, so the comparisons must include it; the
				// three matches fill the header fields of KsResult.
				if (key.equals("准考证号：")) {
					ksResult.setZkzh(value);
				}else if (key.equals("姓名：")) {
					ksResult.setXm(value);
				}else if (key.equals("出生年月：")) {
					ksResult.setCsny(value);
				}
			}
		}
		// Holds the key that contains 总分 so its row can be appended after all others.
		String zfKey = null;
		
		// Iteration follows HashMap order, not the order in the response, so the rows other than
		// the total have no guaranteed order.
		for (String keys : distinctValue.keySet()) {
			// Keys equal to these three strings are left out of the rows; every other key becomes
			// a row or the total.
			if(!keys.equals("zkzh：") && !keys.equals("xm：")&& !keys.equals("csny：")){		
				// If more than one key contains 总分, only the last one met in iteration is kept,
				// and the others produce no row.
				if(keys.indexOf("总分") != -1){
					zfKey = keys;
				}else{
					String value = (String) distinctValue.get(keys);
					// Example: key pcm： with value V loses its colon to become pcm, is renamed 批次
					// below, and gives the row {批次, V}; keys not in the list below keep their
					// colon-free form.
					keys = keys.replaceAll("：", "");
					
					if(keys.equals("lbm")){
						keys = "类别";
					}else if(keys.equals("pcm")){
						keys = "批次";
					}else if(keys.equals("yxdm")){
						keys = "院校代码";
					}else if(keys.equals("zymc")){
						keys = "院校名称";
					}
					
					resultList.add(new String[]{keys, value});
				}
			}
		}
		
		// Appending the total after the loop keeps it at the end of the list whatever the map
		// order.
		if (zfKey != null) {
			resultList.add(new String[]{zfKey.replaceAll("：", ""), (String) distinctValue.get(zfKey)});
		}
		
		ksResult.setResultList(resultList);
		return ksResult;
	}
	
	/**
	 * desc:更新文理科
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonToUpdateBkfs(String json) {
		// Status-only handling; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:得到日期详情表，高考日期
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGkDatelineList(String json){
		// Always returns a bean; the list holds one GkDateLine per element, each optionally with
		// its own sub-list.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// Each timeline entry must carry title, id, months, remake and year.
					JSONArray jb2 = new JSONArray(jb.getString("gkDatelineList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						GkDateLine gkDateLine = new GkDateLine();
						gkDateLine.setTitle(jb3.getString("title"));
						gkDateLine.setId(jb3.getString("id"));
						// months feeds the date range and remake feeds the remark.
						gkDateLine.setDateToDate(jb3.getString("months"));
						gkDateLine.setRemark(jb3.getString("remake"));
						gkDateLine.setYear(jb3.getString("year"));
						// Sub-items are optional; without gkDatelinelist the entry's sub-list is
						// never set and keeps the bean's default.
						if (jb3.has("gkDatelinelist")) {
							List gkDateLineSubList = new ArrayList();
							JSONArray jb4 = new JSONArray(jb3.getString("gkDatelinelist"));
							for (int k = 0; k < jb4.length(); k++) {
								JSONObject jb5 = (JSONObject) jb4.get(k);
								GkDateLineSub gkDateLineSub = new GkDateLineSub();
								gkDateLineSub.setId(jb5.getString("id"));
								gkDateLineSub.setTitle(jb5.getString("title"));
								gkDateLineSub.setDatesunit(jb5.getString("datelineunit"));
								gkDateLineSub.setDates(jb5.getString("dateline"));
								gkDateLineSub.setContent(jb5.getString("content"));
								// issubscibe is read with getBoolean, so it must be a JSON boolean
								// or the text true or false.
								gkDateLineSub.setIssubscibe(jb5.getBoolean("issubscibe"));
								gkDateLineSubList.add(gkDateLineSub);
							}
							gkDateLine.setDateLineList(gkDateLineSubList);
						}
						list.add(gkDateLine);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:订阅高考日期
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSubscibegkdl(String json) {
		// Status-only handling; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:评论入库
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSubmitComment(String json) {
		// Only reason and resultCode are parsed; a parse error still returns the bean created
		// here.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:得到评论列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetCommentList(String json) {
		// Always returns a bean; the list holds one UserComment per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("userCommentList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						UserComment userComment = new UserComment();
						// Numeric fields use getInt, so each must be a number or numeric text; any
						// missing key stops the loop and the list is not attached.
						userComment.setCid(jb3.getInt("cid"));
						userComment.setContent(jb3.getString("content"));
						userComment.setCreaterId(jb3.getInt("createrId"));
						userComment.setCreaterName(jb3.getString("createrName"));
						userComment.setCreaterTime(jb3.getString("createrTime"));
						userComment.setFfcount(jb3.getInt("ffcount"));
						userComment.setFfcount(jb3.getInt("ffcount"));
						userComment.setId(jb3.getInt("id"));
						userComment.setObjtype(jb3.getInt("objtype"));
						userComment.setRcount(jb3.getInt("rcount"));
						userComment.setReid(jb3.getInt("reid"));
						userComment.setTitle(jb3.getString("title"));
						userComment.setZccount(jb3.getInt("zccount"));
						userComment.setCreaterPortrait(jb3.getString("createrPortrait"));
						
						list.add(userComment);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:得到讨论话题分类列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetBbsLayoutList(String json){
		// Always returns a bean; the list holds one BbsLayout per element, with display flags that
		// depend on array order.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("layoutList"));
					// Counts layouts with substatus "1" and all others seen so far, so the first
					// of each group can be marked.
					int mycount = 0;
					int acount = 0;
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						BbsLayout bbsLayout = new BbsLayout();
						bbsLayout.setId(jb3.getString("id"));
						bbsLayout.setDycount(jb3.getString("dycount"));
						bbsLayout.setImg(jb3.getString("logourl"));
						
						// The first layout with substatus "1" gets Ismyla and later ones get
						// IsLineImg, and each of them gets Isdy; other layouts follow the same
						// first-or-later rule with Isallla. Example: substatus 1, 0, 1 in that
						// order gives Ismyla, Isallla, then IsLineImg.
						if(jb3.getString("substatus").equals("1")){
							if(mycount == 0){
								bbsLayout.setIsmyla("Y");
							}else{
								bbsLayout.setIsLineImg("Y");
							}
							bbsLayout.setIsdy("Y");
							mycount++;
						}else{
							if(acount == 0){
								bbsLayout.setIsallla("Y");
							}else{
								bbsLayout.setIsLineImg("Y");
							}
							acount++;
						}
						
						bbsLayout.setName(jb3.getString("title"));
						
						// The topic count comes from htcount and the name from title, so the keys
						// differ from the setter names.
						bbsLayout.setTzcount(jb3.getString("htcount"));
						
						list.add(bbsLayout);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:得到讨论话题详细信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetBbsLayout(String json){
		// Always returns a bean; on success the list holds one BbsLayout.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// bbsLayout is fetched as a string and parsed again as an object.
					JSONObject jb3 = new JSONObject(jb.getString("bbsLayout"));
					BbsLayout bbsLayout = new BbsLayout();
					bbsLayout.setId(jb3.getString("id"));
					bbsLayout.setDycount(jb3.getString("dycount"));
					bbsLayout.setImg(jb3.getString("logourl"));
					bbsLayout.setName(jb3.getString("title"));
					bbsLayout.setTzcount(jb3.getString("htcount"));
					// Only Isdy is set here; the first-in-group flags are set only by the list
					// method.
					if(jb3.getString("substatus").equals("1")){
						bbsLayout.setIsdy("Y");
					}
					list.add(bbsLayout);
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:得到话题列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetBbsContentList(String json){
		// Always returns a bean; the list holds one BbsContent per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("bbsContentList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						BbsContent bbsContent = new BbsContent();
						bbsContent.setContent(jb3.getString("content"));
						bbsContent.setContentsumm(jb3.getString("contentsumm"));
						// All the int fields are read with getInt and every key is required, so
						// one incomplete element discards the whole list.
						bbsContent.setCreaterId(jb3.getInt("createrId"));
						bbsContent.setCreaterName(jb3.getString("createrName"));
						bbsContent.setCreaterTime(jb3.getString("createrTime"));
						bbsContent.setFfcount(jb3.getInt("ffcount"));
						bbsContent.setId(jb3.getInt("id"));
						bbsContent.setImgurl1(jb3.getString("imgurl1"));
						bbsContent.setImgurl2(jb3.getString("imgurl2"));
						bbsContent.setImgurl3(jb3.getString("imgurl3"));
						bbsContent.setIstop(jb3.getInt("istop"));
						bbsContent.setLayout(jb3.getString("layout"));
						bbsContent.setLayoutid(jb3.getInt("layoutid"));
						bbsContent.setPortrait(jb3.getString("portrait"));
						bbsContent.setSccount(jb3.getInt("sccount"));
						bbsContent.setStatus(jb3.getInt("status"));
						bbsContent.setTitle(jb3.getString("title"));
						bbsContent.setZhancount(jb3.getInt("zhancount"));
						bbsContent.setVcount(jb3.getInt("vcount"));
						bbsContent.setIsjh(jb3.getInt("isjh"));
						
						list.add(bbsContent);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:得到话题详细信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetBbsContent(String json){
		// Always returns a bean; on success the list holds the content, two status strings and an
		// image list.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// bbsContent is fetched as a string and parsed again as an object.
					JSONObject jb2 = new JSONObject(jb.getString("bbsContent"));
					BbsContent bbsContent = new BbsContent();
					bbsContent.setContent(jb2.getString("content"));
					bbsContent.setContentsumm(jb2.getString("contentsumm"));
					bbsContent.setCreaterId(jb2.getInt("createrId"));
					bbsContent.setCreaterName(jb2.getString("createrName"));
					bbsContent.setCreaterTime(jb2.getString("createrTime"));
					bbsContent.setFfcount(jb2.getInt("ffcount"));
					bbsContent.setId(jb2.getInt("id"));
					bbsContent.setImgurl1(jb2.getString("imgurl1"));
					bbsContent.setImgurl2(jb2.getString("imgurl2"));
					bbsContent.setImgurl3(jb2.getString("imgurl3"));
					bbsContent.setIstop(jb2.getInt("istop"));
					bbsContent.setLayout(jb2.getString("layout"));
					bbsContent.setLayoutid(jb2.getInt("layoutid"));
					bbsContent.setPortrait(jb2.getString("portrait"));
					bbsContent.setSccount(jb2.getInt("sccount"));
					bbsContent.setStatus(jb2.getInt("status"));
					// vcount, zhancount and isjh, which the list method reads, are not read for
					// the detail.
					bbsContent.setTitle(jb2.getString("title"));
					list.add(bbsContent);
					
					// favStatus and loveStatus are read from the outer response, not from the
					// nested bbsContent object.
					try {
						String favStatus = jb.getString("favStatus");
						String loveStatus = jb.getString("loveStatus");
						list.add(favStatus);
						list.add(loveStatus);
					} catch (Exception e) {
						list.add("0");
						list.add("0");
					}
					
					List bbsContentimgList = new ArrayList();
					// bbsContentimgList is required: without it the exception skips setList and
					// the caller gets no list even though the content itself was parsed.
					JSONArray jb3 = new JSONArray(jb.getString("bbsContentimgList"));
					for (int i = 0; i < jb3.length(); i++) {
						JSONObject jb4 = (JSONObject) jb3.get(i);
						BbsContentimg bbsContentimg = new BbsContentimg();
						bbsContentimg.setCtitle(jb4.getString("ctitle"));
						bbsContentimg.setImgurl(jb4.getString("imgurl"));
						bbsContentimgList.add(bbsContentimg);
					}
					// Final list order: BbsContent, favStatus, loveStatus, then the list of
					// BbsContentimg.
					list.add(bbsContentimgList);
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:得到回复列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetBbsReplyList(String json){
		// Always returns a bean; the list holds one BbsReply per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// Every reply must carry all eleven keys, with the ids, counts and status read
					// as ints.
					JSONArray jb2 = new JSONArray(jb.getString("bbsReplyList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						BbsReply bbsReply = new BbsReply();
						bbsReply.setCid(jb3.getInt("cid"));
						bbsReply.setContent(jb3.getString("content"));
						bbsReply.setCreaterId(jb3.getInt("createrId"));
						bbsReply.setCreaterName(jb3.getString("createrName"));
						bbsReply.setCreaterTime(jb3.getString("createrTime"));
						bbsReply.setFfcount(jb3.getInt("ffcount"));
						bbsReply.setId(jb3.getInt("id"));
						bbsReply.setReid(jb3.getInt("reid"));
						bbsReply.setStatus(jb3.getInt("status"));
						bbsReply.setTitle(jb3.getString("title"));
						bbsReply.setPortrait(jb3.getString("portrait"));
					
						list.add(bbsReply);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:提交话题
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetSubmitTopic(String json) {
		// Status-only handling; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	

	/**
	 * desc:提交吐槽
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetSubmitJbTopic(String json) {
		// Only reason and resultCode are parsed; a parse error returns the partly filled bean.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:订阅话题信息返回
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonBbsSubscibe(String json) {
		// Status-only handling; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:得到我的收藏
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetFavorite(String json) {
		// Always returns a bean; each favorite adds at most one bean, whose type depends on
		// objtype.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// favList is fetched as a string and parsed again into an array.
					JSONArray jb2 = new JSONArray(jb.getString("favList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						String id = jb3.getString("id");
						// objvalue holds the saved object as JSON text, which each branch below
						// parses with Utils.getList.
						String objvalue = jb3.getString("objvalue");
						String objid = jb3.getString("objid");
						String objtype = jb3.getString("objtype");

						UserFavorite userFavorite = new UserFavorite();
						// The favorite id must be numeric text; its string form is also stored as
						// favid on the bean built below.
						userFavorite.setId(Integer.parseInt(id));
						userFavorite.setObjid(objid);
						userFavorite.setObjtype(objtype);

						// objtype picks the bean: "1" News, "2" BbsContent, "3" CollegeSmall, "4"
						// Majorkind; any other type adds nothing for that favorite.
						if (objtype.equals("1")) {
							// Only the news branch has its own try, so a bad news value skips just
							// that favorite while the rest continue; in the other branches a
							// failure ends the whole parse and the list is not attached.
							try {
								List<Map<String, Object>> mapListJson = Utils.getList(objvalue);

								News news = null;
								// A new bean is built for each map, so only the last one is added;
								// when the parsed list is empty, null is added instead.
								for (int k = 0; k < mapListJson.size(); k++) {
									Map<String, Object> obj = mapListJson.get(k);

									news = new News();
									news.setId(Integer.parseInt((String) obj.get("id")));
									news.setTitle((String) obj.get("title"));
									news.setNotes((String) obj.get("notes"));
									news.setViewcount((String) obj.get("viewcount"));
									news.setTypename((String) obj.get("typename"));
									news.setPublishtime((String) obj.get("publishtime"));
									news.setFavoritecount((String) obj.get("favoritecount"));
									news.setLovecount((String) obj.get("lovecount"));
									news.setCommendstatus((String) obj.get("commendstatus"));
									// ntype and source are copied only when present; other missing
									// keys simply give null from the map lookup.
									if (obj.containsKey("ntype")) {
										news.setNtype((String) obj.get("ntype"));
									}
									if (obj.containsKey("source")) {
										news.setSource((String) obj.get("source"));
									}
									
									news.setImage1((String) obj.get("image1"));
									news.setImage2((String) obj.get("image2"));
									news.setCommentcount((String) obj.get("commentcount"));
									news.setFavid(id);
								}

								list.add(news);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (objtype.equals("2")) {
							List<Map<String, Object>> mapListJson = Utils.getList(objvalue);
							BbsContent bbsContent = null;
							for (int k = 0; k < mapListJson.size(); k++) {
								Map<String, Object> obj = mapListJson.get(k);

								bbsContent = new BbsContent();
								bbsContent.setId(Integer.parseInt((String) obj.get("id")));
								bbsContent.setTitle((String) obj.get("title"));
								bbsContent.setContentsumm((String) obj.get("contentsumm"));
								bbsContent.setLayout((String) obj.get("layout"));
								// vcount and several other fields go through Integer.parseInt, so
								// a missing or non-numeric value throws NumberFormatException and,
								// with no inner try here, aborts the whole favorite list.
								bbsContent.setVcount(Integer.parseInt((String) obj.get("vcount")));
								bbsContent.setCreaterId(Integer.parseInt((String) obj.get("createrId")));
								bbsContent.setCreaterName((String) obj.get("createrName"));
								bbsContent.setCreaterTime((String) obj.get("createrTime"));
								bbsContent.setFfcount(Integer.parseInt((String) obj.get("ffcount")));
								bbsContent.setImgurl1((String) obj.get("imgurl1"));
								bbsContent.setImgurl2((String) obj.get("imgurl2"));
								bbsContent.setLayoutid(Integer.parseInt((String) obj.get("layoutid")));
								bbsContent.setPortrait((String) obj.get("portrait"));
								bbsContent.setZhancount(Integer.parseInt((String) obj.get("zhancount")));
								bbsContent.setFavid(id);
							}

							list.add(bbsContent);
						} else if (objtype.equals("3")) {
							List<Map<String, Object>> mapListJson = Utils.getList(objvalue);

							CollegeSmall collegeSmall = null;
							for (int k = 0; k < mapListJson.size(); k++) {
								Map<String, Object> obj = mapListJson.get(k);

								collegeSmall = new CollegeSmall();
								collegeSmall.setBatch_code((String) obj.get("batch_code"));
								collegeSmall.setCollege_addr((String) obj.get("college_addr"));
								collegeSmall.setCollege_feature((String) obj.get("college_feature"));
								collegeSmall.setCollege_name((String) obj.get("college_name"));
								collegeSmall.setCollege_no((String) obj.get("college_no"));
								collegeSmall.setId((String) obj.get("id"));
								collegeSmall.setPicture_addr((String) obj.get("picture_addr"));
								// As in the other branches, the outer favorite id is stamped on
								// the bean as favid.
								collegeSmall.setFavid(id);
							}

							list.add(collegeSmall);
						} else if (objtype.equals("4")) {
							List<Map<String, Object>> mapListJson = Utils.getList(objvalue);

							Majorkind majorkind = null;
							for (int k = 0; k < mapListJson.size(); k++) {
								Map<String, Object> obj = mapListJson.get(k);

								majorkind = new Majorkind();
								majorkind.setId((String) obj.get("id"));
								majorkind.setKind_code((String) obj.get("kind_code"));
								majorkind.setKind_major_class((String) obj.get("kind_major_class"));
								majorkind.setKind_major_class_type((String) obj.get("kind_major_class_type"));
								majorkind.setKind_name((String) obj.get("kind_name"));
								majorkind.setKind_type((String) obj.get("kind_type"));

								int count = 0;
								try {
									// praise falls back to 0 when missing or not numeric, since
									// the empty catch takes the failure.
									count = Integer.parseInt((String) obj.get("praise"));
								} catch (Exception e) {}
								majorkind.setPraise(count);
								majorkind.setFavid(id);
							}

							list.add(majorkind);
						}
					}
				}
			} else {
				rs.setResultCode("1");
			}

			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * desc:删除收藏信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonDelFav(String json) {
		// Status-only handling; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:设置成我的目标
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSetMyTarger(String json) {
		// Only reason and resultCode are parsed; null input gives null.
		ResultBean rs = null;
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}

	/**
	 * desc:首页数据
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetHomeinfo(String json) {
		// Null input returns null; for a parsed response the list is attached only on the success
		// path.
		ResultBean rs = null;
		List list = new ArrayList();
		if (json != null) {
			try {
				rs = new ResultBean();
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// optString with a null default stores null under "10" when note10 is absent,
					// instead of throwing.
					Constants.noteMap.put("10", jb.optString("note10", null));
					int topId=1;
					// crAreaList is required and read before any clearing, so its absence leaves
					// every Constants collection as it was.
					JSONArray crAreaArray = jb.getJSONArray("crAreaList");
					// Twelve collections are emptied here and newsTypeList further down; a
					// JSONException while refilling leaves them partly filled, and the caller then
					// gets a bean without a list.
					Constants.resultCityList.clear();
					Constants.resultAreaList.clear();
					Constants.resultGknfList.clear();
					Constants.resultKslxList.clear();
					Constants.resultFsxgknfList.clear();
					Constants.resultSchoolList.clear();
					Constants.resultLocationList.clear();
					Constants.resultScoreTypeList.clear();
					Constants.resultKindTypeList.clear();
					Constants.resultKindMajorClassList.clear();
					Constants.hotKwList.clear();
					Constants.resultKindTypeMajorClassList.clear();
					
					
					// Same two-pass grouping as jsonGetParamters: cities are collected first so
					// every child area can find its parent's title.
					Map cityAreaMap = new HashMap();
					for (int i = 0; i < crAreaArray.length(); i++) {
						JSONObject areaObj = (JSONObject) crAreaArray.get(i);
						int parentid = areaObj.getInt("parentid");
						String name = areaObj.getString("title");
						int id = areaObj.getInt("id");
						if (parentid == topId) {
							Constants.resultCityList.add(new LocationItem(name, false));

							cityAreaMap.put(String.valueOf(id), name);
						}
					}

					for (int i = 0; i < crAreaArray.length(); i++) {
						JSONObject areaObj = (JSONObject) crAreaArray.get(i);
						int parentid = areaObj.getInt("parentid");
						String name = areaObj.getString("title");
						if (parentid != topId) {
							
							String parentName = (String) cityAreaMap.get(String.valueOf(parentid));
							List areaList;
							if (Constants.resultAreaList.get(parentName) == null) {
								areaList = new ArrayList();
								Constants.resultAreaList.put(parentName, areaList);
							} else {
								areaList = (List) Constants.resultAreaList.get(parentName);
							}
							areaList.add(new LocationItem(name, true));
						}
					}
					
					// fsxgknfList is optional, unlike the arrays that follow, each of which must
					// be present.
					if (jb.has("fsxgknfList")) {
						JSONArray fsxgknfListArray = jb.getJSONArray("fsxgknfList");
						for (int i = 0; i < fsxgknfListArray.length(); i++) {
							String gknf = (String) fsxgknfListArray.get(i);
							Constants.resultFsxgknfList.add(new BaseItem(gknf, gknf));
						}
					}
					
					JSONArray gknfArray = jb.getJSONArray("gknfList");
					for (int i = 0; i < gknfArray.length(); i++) {
						String gknf = (String) gknfArray.get(i);
						Constants.resultGknfList.add(new BaseItem(gknf, gknf));
					}

					JSONArray kslxArray = jb.getJSONArray("kslxList");
					for (int i = 0; i < kslxArray.length(); i++) {
						String kslx = (String) kslxArray.get(i);
						Constants.resultKslxList.add(new BaseItem(kslx, kslx));
					}

					JSONArray crSchoolArray = jb.getJSONArray("crSchoolList");
					for (int i = 0; i < crSchoolArray.length(); i++) {
						JSONObject crSchoolObj = (JSONObject) crSchoolArray.get(i);
						String name = crSchoolObj.getString("name");
						String area = crSchoolObj.getString("area");
						List areaList;
						if (Constants.resultSchoolList.get(area) == null) {
							areaList = new ArrayList();
							Constants.resultSchoolList.put(area, areaList);
						} else {
							areaList = (List) Constants.resultSchoolList.get(area);
						}
						areaList.add(new BaseItem(name, name));
					}

					JSONArray locationArray = jb.getJSONArray("locationList");
					for (int i = 0; i < locationArray.length(); i++) {
						String location = (String) locationArray.get(i);
						Constants.resultLocationList.add(new BaseItem(location, location));
					}

					JSONArray scoreTypeArray = jb.getJSONArray("scoreTypeList");
					for (int i = 0; i < scoreTypeArray.length(); i++) {
						String scoreType = (String) scoreTypeArray.get(i);
						Constants.resultScoreTypeList.add(new BaseItem(scoreType, scoreType));
					}
					
					JSONArray kindTypeArray = jb.getJSONArray("kindTypeList");
					for (int i = 0; i < kindTypeArray.length(); i++) {
						String kindType = (String) kindTypeArray.get(i);
						Constants.resultKindTypeList.add(new BaseItem(kindType, kindType));
						
						// Each kind type may have its own major class array under a key built from
						// its value; for example kind type X looks up kindTypeMajorClassList_X,
						// and a type without that key gets no map entry.
						if(jb.has("kindTypeMajorClassList_"+kindType)){
							List resultKindTypeMajorClassList = new ArrayList();
							JSONArray majorClassArray = jb.getJSONArray("kindTypeMajorClassList_"+kindType);
							for (int k = 0; k < majorClassArray.length(); k++) {
								String majorClass = (String) majorClassArray.get(k);
								resultKindTypeMajorClassList.add(new BaseItem(majorClass, majorClass));
							}
							Constants.resultKindTypeMajorClassList.put(kindType, resultKindTypeMajorClassList);
						}
					}
					
					JSONArray majorClassArray = jb.getJSONArray("kindMajorClassList");
					for (int i = 0; i < majorClassArray.length(); i++) {
						String majorClass = (String) majorClassArray.get(i);
						Constants.resultKindMajorClassList.add(new BaseItem(majorClass, majorClass));
					}
					
					JSONArray hotKwArray = jb.getJSONArray("hotKwList");
					for (int i = 0; i < hotKwArray.length(); i++) {
						String hotkw = (String) hotKwArray.get(i);
						// Hot keywords are stored as SubjectItem rather than BaseItem, with the
						// keyword as both arguments.
						Constants.hotKwList.add(new SubjectItem(hotkw, hotkw));
					}
					
					// News types are refreshed from the same response, using the NEWS_TYPE0 to
					// NEWS_TYPE3 rule of jsonGetNewsType.
					Constants.newsTypeList.clear();
					for (int i = 0; i < 4; i++) {
						if (jb.has("NEWS_TYPE"+i)) {
							List resultList = new ArrayList();
							String parameter_searchType = jb.getString("NEWS_TYPE"+i);
							String[] parameter_searchTypes = parameter_searchType.split(",");
							for (int k = 0; k < parameter_searchTypes.length; k++) {
								String value = parameter_searchTypes[k];
								if (!value.equals("")) {
									resultList.add(value);
								}
							}
							Constants.newsTypeList.put("NEWS_TYPE"+i, resultList);
						}
					}
					
					HomeInfo homeInfo = new HomeInfo();
					// The home advert is optional; its image path gets the same BASE_URL prefix
					// rule as in the advert list.
					if (jb.has("homeadv")) {
						JSONObject jb3 = new JSONObject(jb.getString("homeadv"));
						Adv adv = new Adv();
						adv.setId(Integer.parseInt(jb3.getString("id")));
						String advimage = jb3.getString("advimage");
						if(!advimage.startsWith("http://") && !advimage.startsWith("https://")){
							advimage = Constants.BASE_URL + advimage;
						}
						adv.setAdvimage(advimage);
						adv.setAdvtitle(jb3.getString("advtitle"));
						adv.setAdvurl(jb3.getString("advurl"));
						adv.setTypeid(jb3.getString("typeid"));
						adv.setOpenflag(jb3.getString("openflag"));
						homeInfo.setAdv(adv);
					}
					
					if (jb.has("gkdatelinetitle")) {
						homeInfo.setGkdatelinetitle(jb.getString("gkdatelinetitle"));
					}
					
					// gkday, gkstatus, gkyyyy and thisdate are required, with gkday read as an
					// int.
					homeInfo.setGkday(jb.getInt("gkday"));
					homeInfo.setGkstatus(jb.getString("gkstatus"));
					homeInfo.setGkyyyy(jb.getString("gkyyyy"));
					homeInfo.setThisdate(jb.getString("thisdate"));
					

					// The three topic blocks parse the same fields and differ only in their key
					// and the HomeInfo setter; each is optional, and content, vcount and zhancount
					// are not read for them.
					if (jb.has("loveTopic")) {
						JSONObject jb3 = new JSONObject(jb.getString("loveTopic"));
						BbsContent bbsContent = new BbsContent();
						bbsContent.setContentsumm(jb3.getString("contentsumm"));
						bbsContent.setCreaterId(jb3.getInt("createrId"));
						bbsContent.setCreaterName(jb3.getString("createrName"));
						bbsContent.setCreaterTime(jb3.getString("createrTime"));
						bbsContent.setFfcount(jb3.getInt("ffcount"));
						bbsContent.setId(jb3.getInt("id"));
						bbsContent.setImgurl1(jb3.getString("imgurl1"));
						bbsContent.setImgurl2(jb3.getString("imgurl2"));
						bbsContent.setImgurl3(jb3.getString("imgurl3"));
						bbsContent.setIstop(jb3.getInt("istop"));
						bbsContent.setLayout(jb3.getString("layout"));
						bbsContent.setLayoutid(jb3.getInt("layoutid"));
						bbsContent.setPortrait(jb3.getString("portrait"));
						bbsContent.setSccount(jb3.getInt("sccount"));
						bbsContent.setStatus(jb3.getInt("status"));
						bbsContent.setTitle(jb3.getString("title"));
						homeInfo.setLoveTopic(bbsContent);
					}
					
					
					if (jb.has("newTopic")) {
						JSONObject jb3 = new JSONObject(jb.getString("newTopic"));
						BbsContent bbsContent = new BbsContent();
						bbsContent.setContentsumm(jb3.getString("contentsumm"));
						bbsContent.setCreaterId(jb3.getInt("createrId"));
						bbsContent.setCreaterName(jb3.getString("createrName"));
						bbsContent.setCreaterTime(jb3.getString("createrTime"));
						bbsContent.setFfcount(jb3.getInt("ffcount"));
						bbsContent.setId(jb3.getInt("id"));
						bbsContent.setImgurl1(jb3.getString("imgurl1"));
						bbsContent.setImgurl2(jb3.getString("imgurl2"));
						bbsContent.setImgurl3(jb3.getString("imgurl3"));
						bbsContent.setIstop(jb3.getInt("istop"));
						bbsContent.setLayout(jb3.getString("layout"));
						bbsContent.setLayoutid(jb3.getInt("layoutid"));
						bbsContent.setPortrait(jb3.getString("portrait"));
						bbsContent.setSccount(jb3.getInt("sccount"));
						bbsContent.setStatus(jb3.getInt("status"));
						bbsContent.setTitle(jb3.getString("title"));
						homeInfo.setNewTopic(bbsContent);
					}
					
					if (jb.has("ymTopic")) {
						JSONObject jb3 = new JSONObject(jb.getString("ymTopic"));
						BbsContent bbsContent = new BbsContent();
						bbsContent.setContentsumm(jb3.getString("contentsumm"));
						bbsContent.setCreaterId(jb3.getInt("createrId"));
						bbsContent.setCreaterName(jb3.getString("createrName"));
						bbsContent.setCreaterTime(jb3.getString("createrTime"));
						bbsContent.setFfcount(jb3.getInt("ffcount"));
						bbsContent.setId(jb3.getInt("id"));
						bbsContent.setImgurl1(jb3.getString("imgurl1"));
						bbsContent.setImgurl2(jb3.getString("imgurl2"));
						bbsContent.setImgurl3(jb3.getString("imgurl3"));
						bbsContent.setIstop(jb3.getInt("istop"));
						bbsContent.setLayout(jb3.getString("layout"));
						bbsContent.setLayoutid(jb3.getInt("layoutid"));
						bbsContent.setPortrait(jb3.getString("portrait"));
						bbsContent.setSccount(jb3.getInt("sccount"));
						bbsContent.setStatus(jb3.getInt("status"));
						bbsContent.setTitle(jb3.getString("title"));
						homeInfo.setYmTopic(bbsContent);
					}
					
					// Entries of commendCollegelist and mytargetlist carry only id, college_name
					// and picture_addr.
					if (jb.has("commendCollegelist")) {
						List commendCollegelist = new ArrayList();
						JSONArray commendCollegelistArray = jb.getJSONArray("commendCollegelist");
						for (int i = 0; i < commendCollegelistArray.length(); i++) {
							JSONObject collegeObj = (JSONObject) commendCollegelistArray.get(i);
							String college_name = collegeObj.getString("college_name");
							String id = collegeObj.getString("id");
							String picture_addr = collegeObj.getString("picture_addr");
							
							CollegeSmall collegeSmall = new CollegeSmall();
							collegeSmall.setId(id);
							collegeSmall.setCollege_name(college_name);
							collegeSmall.setPicture_addr(picture_addr);
							commendCollegelist.add(collegeSmall);
						}
						homeInfo.setCommendCollegelist(commendCollegelist);
					}
					
					if (jb.has("commendZylist")) {
						List commendZylist = new ArrayList();
						JSONArray commendZyArray = jb.getJSONArray("commendZylist");
						for (int i = 0; i < commendZyArray.length(); i++) {
							// Each element must be a JSON string, or the cast throws
							// ClassCastException, which the JSONException catch does not handle.
							String zy = (String) commendZyArray.get(i);
							commendZylist.add(zy);
						}
						homeInfo.setCommendZylist(commendZylist);
					}
					
					if (jb.has("mytargetlist")) {
						List mytargetlist = new ArrayList();
						JSONArray mytargetlistArray = jb.getJSONArray("mytargetlist");
						for (int i = 0; i < mytargetlistArray.length(); i++) {
							JSONObject collegeObj = (JSONObject) mytargetlistArray.get(i);
							String college_name = collegeObj.getString("college_name");
							String id = collegeObj.getString("id");
							String picture_addr = collegeObj.getString("picture_addr");
							
							CollegeSmall collegeSmall = new CollegeSmall();
							collegeSmall.setId(id);
							collegeSmall.setCollege_name(college_name);
							collegeSmall.setPicture_addr(picture_addr);
							mytargetlist.add(collegeSmall);
						}
						homeInfo.setMytargetlist(mytargetlist);
					}
					
					
					list.add(homeInfo);
					rs.setList(list);
					// Returning here is the only path that attaches the list; every other path
					// ends with the bean and no list, or with null for null input.
					return rs;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	/**
	 * desc:搜索专业列表
	 * @param json
	 * @return
	 */
	public static ResultBean jsonSearchMajorkindList(String json) {
		// Always returns a bean; the list holds one Majorkind per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					JSONArray jb2 = new JSONArray(jb.getString("majorkindList"));
					for (int i = 0; i < jb2.length(); i++) {
						JSONObject jb3 = (JSONObject) jb2.get(i);
						Majorkind majorkind = new Majorkind();
						majorkind.setId(jb3.getString("id"));
						majorkind.setKind_code(jb3.getString("kind_code"));
						majorkind.setKind_major_class(jb3.getString("kind_major_class"));
						majorkind.setKind_major_class_type(jb3.getString("kind_major_class_type"));
						majorkind.setKind_name(jb3.getString("kind_name"));
						majorkind.setKind_type(jb3.getString("kind_type"));

						int count = 0;
						try {
							// get throws JSONException when praise is missing and the cast fails
							// when it is a JSON number; the empty catch turns both into 0.
							count = Integer.parseInt((String) jb3.get("praise"));
						} catch (Exception e) {}
						majorkind.setPraise(count);
						list.add(majorkind);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:获得专业明细信息
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetMajorkind(String json) {
		// Always returns a bean; on success the list holds the Majorkind and two status strings.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));

				if (rs.getResultCode().equals(Constants.succCode)) {
					Majorkind majorkind = new Majorkind();
					// Fields sit at the top level of the response, and kind_explain is read here
					// but not in the search list.
					majorkind.setId(jb.getString("id"));
					majorkind.setKind_code(jb.getString("kind_code"));
					majorkind.setKind_explain(jb.getString("kind_explain"));
					majorkind.setKind_major_class(jb.getString("kind_major_class"));
					majorkind.setKind_major_class_type(jb.getString("kind_major_class_type"));
					majorkind.setKind_name(jb.getString("kind_name"));
					majorkind.setKind_type(jb.getString("kind_type"));
					
					int count = 0;
					try {
						count = Integer.parseInt((String) jb.get("praise"));
					} catch (Exception e) {}
					majorkind.setPraise(count);
					list.add(majorkind);
					
					// List order: Majorkind, favStatus, loveStatus, with "0" for both if either
					// key is missing.
					try {
						String favStatus = jb.getString("favStatus");
						String loveStatus = jb.getString("loveStatus");
						list.add(favStatus);
						list.add(loveStatus);
					} catch (Exception e) {
						list.add("0");
						list.add("0");
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * desc:家校通知
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetNotifi(String json) {
		// Always returns a bean; on success the list holds at most one UserNotification.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					// The notification is optional, so a successful response without it returns an
					// empty list; its id, objid, openflag and openscope must be integers.
					if (jb.has("notification")) {
						JSONObject jb2 = jb.getJSONObject("notification");
						UserNotification userNotification = new UserNotification();
						userNotification.setId(jb2.getInt("id"));
						userNotification.setObjid(jb2.getInt("objid"));
						userNotification.setOpenflag(jb2.getInt("openflag"));
						userNotification.setOpenscope(jb2.getInt("openscope"));
						userNotification.setTitle(jb2.getString("title"));
						userNotification.setTitledesc(jb2.getString("titledesc"));
						userNotification.setCreatertime(jb2.getString("creatertime"));
						list.add(userNotification);
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
	/**
	 * desc:家校通知列表
	 * 
	 * @param json
	 * @return
	 */
	public static ResultBean jsonGetNotifiList(String json) {
		// Always returns a bean; the list holds one UserNotification per element.
		ResultBean rs = new ResultBean();
		List list = new ArrayList();
		try {
			if (json != null) {
				JSONObject jb = new JSONObject(json);
				rs.setReason(jb.getString("reason"));
				rs.setResultCode(jb.getString("resultCode"));
				if (rs.getResultCode().equals(Constants.succCode)) {
					if (jb.has("notificationList")) {
						// notificationList is optional; when present it is fetched as a string and
						// parsed again into an array.
						JSONArray jb2 = new JSONArray(jb.getString("notificationList"));
						for (int i = 0; i < jb2.length(); i++) {
							JSONObject jb3 = (JSONObject) jb2.get(i);
							UserNotification userNotification = new UserNotification();
							userNotification.setId(jb3.getInt("id"));
							userNotification.setObjid(jb3.getInt("objid"));
							userNotification.setOpenflag(jb3.getInt("openflag"));
							userNotification.setOpenscope(jb3.getInt("openscope"));
							userNotification.setTitle(jb3.getString("title"));
							userNotification.setTitledesc(jb3.getString("titledesc"));
							userNotification.setCreatertime(jb3.getString("creatertime"));
							list.add(userNotification);
						}
					}
				}
			} else {
				rs.setResultCode("1");
			}
			rs.setList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
}
