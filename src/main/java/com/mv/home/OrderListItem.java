/*
 * Holds one named order entry with a module string and a list of detail records, each carrying a
 * content id, a content name and a category id. The list starts empty, and setOrderDetailList
 * replaces it with the caller's list rather than adding to it.
 */
package com.mv.home;

import java.util.ArrayList;

public class OrderListItem {

	ArrayList<OrderDetils> orderDetailList;
	String  name;
	String module;
   
	
	OrderListItem() {
		orderDetailList = new ArrayList<OrderDetils>();
	}
	
	public ArrayList<OrderDetils> getOrderDetailList() {
		return orderDetailList;
	}

	public void setOrderDetailList(ArrayList<OrderDetils> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}


	/**
	 * Non-static inner class, so each detail needs an enclosing OrderListItem to create it
	 * (outer.new OrderDetils()).
	 */
	public class OrderDetils {

		int content_id;
		String content_name;
	
		OrderDetils() {}
		
		public String getContentName() {
			return content_name;
		}
		public void setContentName(String content_name) {
			this.content_name = content_name;
		}
		public int getContentId() {
			return content_id;
		}
		public void setContentId(int content_id) {
			this.content_id = content_id;
		}

		int catid;

		public int getCatid() {
			return catid;
		}

		public void setCatid(int catid) {
			this.catid = catid;
		}
		
	}
	
}
