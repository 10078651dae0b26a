/*
 * Serializable record of one comment as plain fields with getters and setters: text, title, an
 * object type and id, a parent id, three counters, and the creator's id, name, time and portrait.
 * The two constructors fill different subsets; every other field, including id, keeps its default
 * until a setter runs.
 */
package com.beltavan.model;

import java.io.Serializable;

public class UserComment implements Serializable
{
	
	 /**
	  * Boxed, so it stays null until setId is called; neither constructor sets it, while the int
	  * fields start at 0.
	  */
	 private Integer id;
	  private String content;
	  private int objtype;//对象类型
	  private int cid;//对象id
	  private String title;
	  private int reid;//父id
	  private int zccount;//赞次数
	  private int rcount;		//回复数
	  private int ffcount;//分享次数
	  private int createrId;//创建人id
	  private String createrName;//创建者名字
	  private String createrTime;//创建时间
	  private String createrPortrait;

	  public UserComment()
	  {
	  }

	  /**
	   * Fills the content, object fields, counters and creator id; createrName, createrTime and
	   * createrPortrait stay null.
	   */
	  public UserComment(String content, int objtype, int cid, String title, int reid, int zccount, int rcount, int ffcount, int createrId)
	  {
	    this.content = content;
	    this.objtype = objtype;
	    this.cid = cid;
	    this.title = title;
	    this.reid = reid;
	    this.zccount = zccount;
	    this.rcount = rcount;
	    this.ffcount = ffcount;
	    this.createrId = createrId;
	  }
	  
	  /**
	   * Same as the nine-argument constructor plus the creator's name and time; the time is a
	   * String taken with no format check, and createrPortrait stays null.
	   */
	  public UserComment(String content, int objtype, int cid, String title, int reid, int zccount, int rcount,
              int ffcount, int createrId, String createrName, String createrTime) {
          super();
          this.content = content;
          this.objtype = objtype;
          this.cid = cid;
          this.title = title;
          this.reid = reid;
          this.zccount = zccount;
          this.rcount = rcount;
          this.ffcount = ffcount;
          this.createrId = createrId;
          this.createrName = createrName;
          this.createrTime = createrTime;
      }

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getObjtype() {
		return objtype;
	}

	public void setObjtype(int objtype) {
		this.objtype = objtype;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getReid() {
		return reid;
	}

	public void setReid(int reid) {
		this.reid = reid;
	}

	public int getZccount() {
		return zccount;
	}

	/**
	 * Like the other count setters, stores any int, negative values included, with no check.
	 */
	public void setZccount(int zccount) {
		this.zccount = zccount;
	}

	public int getRcount() {
		return rcount;
	}

	public void setRcount(int rcount) {
		this.rcount = rcount;
	}

	public int getFfcount() {
		return ffcount;
	}

	public void setFfcount(int ffcount) {
		this.ffcount = ffcount;
	}

	public int getCreaterId() {
		return createrId;
	}

	public void setCreaterId(int createrId) {
		this.createrId = createrId;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public String getCreaterTime() {
		return createrTime;
	}

	public void setCreaterTime(String createrTime) {
		this.createrTime = createrTime;
	}

    /**
     * Only setCreaterPortrait fills this, since no constructor takes it.
     */
    public String getCreaterPortrait()
    {
    
      return createrPortrait;
    }

    public void setCreaterPortrait(String createrPortrait)
    {

      this.createrPortrait = createrPortrait;
    }
	
}
