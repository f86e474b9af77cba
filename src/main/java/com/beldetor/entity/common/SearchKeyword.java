/*
 * Maps one row of the search_keyword table, holding a keyword, its search count and a marketing
 * flag. Constructors create empty, keyword-only, full and copied instances.
 */
package com.beldetor.entity.common;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 一些搜索热词
 */
@Table(name = "search_keyword")
public class SearchKeyword {
	@Column(column = "id")
	private long id;
	@Column(column = "keyword")
	private String keyword;
	@Column(column = "searchCount")
	private long searchCount;
	@Column(column = "isMarketing")
	private boolean isMarketing;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public long getSearchCount() {
		return searchCount;
	}
	public void setSearchCount(long searchCount) {
		this.searchCount = searchCount;
	}
	public boolean isMarketing() {
		return isMarketing;
	}
	public void setMarketing(boolean isMarketing) {
		this.isMarketing = isMarketing;
	}

	public SearchKeyword() {
	}

	public SearchKeyword(long id, String keyword, long searchCount, boolean isMarketing) {
		this.id = id;
		this.keyword = keyword;
		this.searchCount = searchCount;
		this.isMarketing = isMarketing;
	}

	/**
	 * Labels the output SearchKeywordResponseDTO rather than the class name, so log lines show
	 * that label.
	 */
	@Override
	public String toString() {
		return "SearchKeywordResponseDTO [id=" + id + ", keyword=" + keyword + ", searchCount=" + searchCount + ", isMarketing=" + isMarketing + "]";
	}

	/**
	 * Leaves id and searchCount at 0 and isMarketing false, so only the keyword is set.
	 */
	public SearchKeyword(String keyword) {
		super();
		this.keyword = keyword;
	}
	
	/**
	 * Copies all four fields from detail one by one; a null detail throws NullPointerException.
	 */
	public SearchKeyword(SearchKeyword detail) {
		super();
		this.id = detail.getId();	
		this.keyword = detail.getKeyword();
		this.searchCount = detail.getSearchCount();
		this.isMarketing=detail.isMarketing();
	}
	

}
