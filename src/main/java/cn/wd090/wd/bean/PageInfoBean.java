package cn.wd090.wd.bean;

/**
 * retHeader of every paged list: the page sent back and the total number of pages.
 */
public class PageInfoBean {

	private int page;
	private int totalpg;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotalpg() {
		return totalpg;
	}

	public void setTotalpg(int totalpg) {
		this.totalpg = totalpg;
	}

}
