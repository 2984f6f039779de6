package cn.wd090.wd.bean;

/**
 * member_info of a third-party sign-in reply: the account it is bound to, with the fields of a
 * login reply.
 */
public class AccountBindStatusItemBean extends NetLoginBean {

	private static final long serialVersionUID = 1L;
}
