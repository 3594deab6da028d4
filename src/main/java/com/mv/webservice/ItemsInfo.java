/*
 * Holds one item's magazine, category, issue, subscription, price, download-link, DRM and
 * content-format values, plus a separate D-prefixed magazine and issue group and a count. Every
 * field is private and reached only through its own setter and getter, which store and return the
 * value as given, with no validation, conversion or links between fields.
 */
package com.mv.webservice;

public class ItemsInfo {
	/**
	 * Accessor names often differ from field names, so search by accessor: issue_date is Issdate,
	 * issue_id is Issid, subs_id is Subsid.
	 */
	private String magazine_name;
	/**
	 * The int ids read 0 until set, so 0 also stands for an unset id.
	 */
	private int mag_id;
	private int cat_id;
	private String cat_name;
	private String sub_promo;
	private String issue_date;
	private int issue_id;
	private String issue_name;
	private String iss_substrip;
	private String description;
	/**
	 * Flag-like values such as downloadable and drm_enable are kept as raw strings, so callers
	 * must compare the text themselves.
	 */
	private String downloadable;
	private String wrapperurl;
	private String downloadurl;
	private String previewurl;
	private String drm_enable;
	private String drm_font;
	private String subsname;
	private String substrip;
	/**
	 * Both prices are primitive doubles and read 0.0 until their setters run.
	 */
	private double subprice;
	private double issprice;
	private int subs_id;
	private String contentFormat;
	/**
	 * The D-prefixed fields are independent of magazine_name, issue_date, mag_id and issue_id;
	 * writing one group leaves the other untouched.
	 */
	private String Dmagname;
	private String Dissuedate;
	/**
	 * Boxed ids read null until set, and unboxing a null result into an int throws
	 * NullPointerException.
	 */
	private Integer Dmag_id;
	private Integer Dissueid;
	private int count;

	public String getContentFormat() {
		return contentFormat;
	}

	public void setContentFormat(String contentFormat) {
		this.contentFormat = contentFormat;
	}
	
	 public void setCatid(int cat_id){  
	     this.cat_id = cat_id;  
		}  
	 public int getCatid(){  
		     return cat_id;  
		}
	 
	 public void setmag_id(int mag_id){  
	     this.mag_id = mag_id;  
		}  
	 public int getmag_id(){  
		     return mag_id;  
		} 
	
	 public void setMagazineName(String magazine_name){  
	     this.magazine_name = magazine_name;  
		}  
	 public String getMagazineName(){  
		     return magazine_name;  
		}
	 
	 public void setCatName(String cat_name){  
	     this.cat_name = cat_name;  
		}  
	 public String getCatName(){  
		     return cat_name;  
		}

	 public void setIssdate(String issue_date){  
	     this.issue_date = issue_date;  
		}  
	 public String getIssdate(){  
		     return issue_date;  
		}
	 
	 public void setSubpromo(String sub_promo){  
	     this.sub_promo = sub_promo;  
		}  
	 public String getSubpromo(){  
		     return sub_promo;  
		}
	 	
	 public void setIssid(int issue_id){  
	     this.issue_id = issue_id;  
		}  
	 public int getIssid(){  
		     return issue_id;  
		}
	  
	 public void setIssName(String issue_name){  
	     this.issue_name = issue_name;  
		}  
	 /**
	  * iss_substrip and the later substrip are separate fields with separate accessors.
	  */
	 public void setIssSubStrip(String iss_substrip){  
	     this.iss_substrip = iss_substrip;  
		}
	 public String getIssName(){  
		     return issue_name;  
		}
	 public String getIssSubStrip(){  
		     return iss_substrip;  
		}
	
	 public void setDescription(String description){  
	     this.description = description;  
		}  
	 public String getDescription(){  
		     return description;  
		}  
	 
	 public void setDownloadable(String downloadable){  
	     this.downloadable = downloadable;  
		}  
	 public String getDownloadable(){  
		     return downloadable;  
		} 
	  
	 public void setWrapperurl(String wrapperurl){  
	     this.wrapperurl = wrapperurl;  
		}  
	 public String getWrapperurl(){  
		     return wrapperurl;  
		} 
	
	 public void setDownloadurl(String downloadurl){  
	     this.downloadurl = downloadurl;  
		}  
	 public String getDownloadurl(){  
		     return downloadurl;  
		} 
	
	 public void setPreviewurl(String previewurl){  
	     this.previewurl = previewurl;  
		}  
	 public String getPreviewurl(){  
		     return previewurl;  
		} 
	 
	 public void setDrmEnable(String drm_enable){  
	     this.drm_enable = drm_enable;  
		}  
	 public String getDrmEnable(){  
		     return drm_enable; 
	} 	
	    
	 public void setDrmFont(String drm_font){  
	     this.drm_font = drm_font;  
		}  
	 public String getDrmFont(){  
		     return drm_font; 
	}
	 
	 public void setSubsname(String subsname) {
			this.subsname = subsname;
	   }
     
     public String getSubsname() {
   		return subsname;
   	 }
  
     public void setSubprice(double subprice) {
    	 		this.subprice = subprice;
     }
     public void setIssprice(double issprice) {
	 		this.issprice = issprice;
     }
     public double getIssprice() {
		return issprice;
	    }
     
     public double getSubprice() {
   		return subprice;
   }
     
     public void setSubsid(int subs_id) {
	 		this.subs_id = subs_id;
  }
  public int getSubsid() {
	return subs_id;
}
   public void setSubstrip(String substrip) {
		this.substrip = substrip;
 }
   public String getSubstrip() {
	return substrip;
}
   public String getDmagname() {
	return Dmagname;
}
   public void setDmagname(String dmagname) {
	Dmagname = dmagname;
}
   public String getDissuedate() {
	return Dissuedate;
}
   public void setDissuedate(String dissuedate) {
	Dissuedate = dissuedate;
}
   public Integer getDmag_id() {
	return Dmag_id;
}
   /**
    * Null is accepted and stored, which returns this id to its unset state.
    */
   public void setDmag_id(Integer dmag_id) {
	Dmag_id = dmag_id;
}
   public Integer getDissueid() {
	return Dissueid;
}
   public void setDissueid(Integer dissueid) {
	Dissueid = dissueid;
}
   /**
    * Stored as given with no bounds check, so a negative count is kept.
    */
   public void setCount(int count) {
		this.count = count;
}
   public int getCount() {
	return count;
}
   
   
}
