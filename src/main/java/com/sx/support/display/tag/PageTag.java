/*
 * Renders a pagination bar for an enclosing table tag and writes it to the page as one HTML
 * string. doStartTag reads paging totals from the WrapperTag's EntireInfo and takes styles and
 * form elements from the parent TableTag. It assembles the bar into the shared buffer: a totals
 * cell, first/previous/next/last controls, a jump box and inline JavaScript. doEndTag then writes
 * that buffer out. Mode 1 navigates with GET links that carry __PageNum and the re-encoded request
 * parameters; mode 2, which button styles force, posts a script-built form instead. init runs from
 * the constructor and from doFinally, so a reused handler starts with an empty buffer and default
 * attributes.
 */
package com.sx.support.display.tag;

import com.sx.log.Logx;
import com.sx.support.display.EntireInfo;
import com.sx.support.display.config.PageInfo;
import com.sx.support.display.resources.Resources;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * 
 * @Description:用于生成分页系统所需的<br>
 *					* js、html标签、API、属性
 */
public class PageTag extends BodyTagSupport implements TryCatchFinally {

	private static final long serialVersionUID = 899149338535L;

	// ********************************************* 变量定义************************************************************************
	/** 用于拼装html */
	private StringBuffer sb = new StringBuffer();
	// ********************************************* 异常类型定义 ***************************************************************************
	/** 保存输出或设置任务中的异常信息 */
	private String message;
	// ********************************************* 属性定义 ****************************************************************************
	/** 用于跳转的url */
	protected String url;
	/** 表示分页栏的样式 */
	protected String tableClass;
	/** 表示跳转按钮的样式 */
	protected String goButtonClass;
	/** 表示分页栏的其它属性 */
	protected String tableRest;
	/** 表示填写页数的文本框的样式 */
	protected String textClass;
	/** 表示分页导航按钮的样式 */
	protected String buttonClass;
	/** 表示分页栏<td>的其它属性 */
	protected String rest;
	/** 表示显示模式(1是href方式，2是onclick方式) */
	protected String mode;
	/** 表示显示页面导航数目(2只显示"上一页"、"下一页"，4另显示"首页"、"末页")
	 */
	protected String pageWidgets;
	// ************************************************* 静态量定义 *****************************************************************************
	/** 用于检查页数合理性的js片断 */
	private static final String PAGEVALIDATE = "if(document.getElementById(\"__PageNum\")){"
			+ "var __TxtElem=document.getElementById(\"__PageNum\");"
			+ "var __TempNum=__TxtElem.value;"
			+ "var __pattern=/^[0-9]*[1-9][0-9]*$/;"
			+ "if(!__pattern.test(__TempNum)){"
			+ "alert(\"跳转的页数应为大于零的整数！\");" + "__TxtElem.focus();"
			+ "__TxtElem.select();" + "return false;" + "}" + "var __TotalNum="
			+ "document.getElementById(\"__TotalNum\").firstChild.nodeValue;"
			+ "if(parseInt(__TempNum,10)>parseInt(__TotalNum,10)){"
			+ "__TxtElem.value=__TotalNum;" + "}";

	/**
	 * 以post方式提交到指定页的js函数<br>
	 * 提交时附带暂存的参数和指定的表单元素
	 */
	private static final String ONPAGESUBMIT = "function ___OnPageSubmit(__PageNum,__CheckHiddens){"
			+ "var __Jump=document.getElementById(\"__Jump\");"
			+ "var __Url=__Jump.getAttribute(\"href\");"
			+ "if(__Url.indexOf(\"?\")==-1){"
			+ "__Url+=\"?\";}else{"
			+ "__Url+=\"&\";}"
			+ "document.body.innerHTML+='<form name=\"__SxForm\" id=\"__SxFormId\" action=\"#\" method=\"post\"></form>';"
			+ "document.__SxForm.action=__Url+\"__PageNum=\"+__PageNum;"
			+ "var __HiddensStr=document.getElementById(\"__HiddensStr\");"
			+ "if(__HiddensStr.firstChild){"
			+ "var __Hiddens=__HiddensStr.firstChild.nodeValue;"
			+ "if(__Hiddens!=null && __Hiddens!=\"\"){"
			+ "var __Expressions=__Hiddens.split(\"&\");"
			+ "if(__Expressions!=null && __Expressions.length>0){"
			+ "var __Arr=null;"
			+ "for(var __i=0;__i<__Expressions.length;__i++){"
			+ "if(__Expressions[__i]!=null && __Expressions[__i]!=\"\"){"
			+ "__Arr=__Expressions[__i].split(\"=\");"
			+ "if(__Arr!=null){"
			+ "document.getElementById(\"__SxFormId\").innerHTML+='<input type=\"hidden\" name=\"'+___EscapeAttr(decodeURIComponent(__Arr[0]))+'\" value=\"'+___EscapeAttr(decodeURIComponent(__Arr[1]))+'\"/>';"
			+ "}"
			+ "}"
			+ "}"
			+ "}"
			+ "}"
			+ "}"
			+ "document.getElementById(\"__SxFormId\").innerHTML+=__CheckHiddens;"
			+ "document.__SxForm.submit();" + "return false;" + "}";

	/** 用于在表单提交时，添加某些指定的form表单元素 */
	private static final String ADDFORMELEMS = "function ___EscapeAttr(__Str){"
			+ "return String(__Str).replace(/&/g,\"&amp;\").replace(/\"/g,\"&quot;\")"
			+ ".replace(/'/g,\"&#39;\").replace(/</g,\"&lt;\").replace(/>/g,\"&gt;\");"
			+ "}"
			+ "function ___AddFormElems(__ElemNames){"
			+ "var __Result=\"\";"
			+ "if(__ElemNames!=null && __ElemNames!=\"\"){"
			+ "var __Names=__ElemNames.split(\",\");"
			+ "for(var __i=0;__i<__Names.length;__i++){"
			+ "var __Elems=document.getElementsByName(__Names[__i]);"
			+ "if(__Elems!=null){"
			+ "for(var __j=0;__j<__Elems.length;__j++){"
			+ "if(__Elems[__j]!=null && __Elems[__j].tagName==\"INPUT\""
			+ " && (__Elems[__j].getAttribute(\"type\")==\"hidden\" || __Elems[__j].getAttribute(\"type\")==\"checkbox\" && __Elems[__j].checked)){"
			+ "__Result+='<input type=\"hidden\" name=\"'+___EscapeAttr(__Names[__i])+'\" value=\"'+___EscapeAttr(__Elems[__j].value)+'\"/>';"
			+ "}" + "}" + "}" + "}" + "}" + "return __Result;" + "}";

	// ************************************************ 方法定义 ********************************************************************************
	/** 构造函数，初始化 */
	public PageTag() {
		// Sets the same defaults that doFinally restores, so a new instance and a reused one start
		// in the same state.
		this.init();
	}

	/** 初始化实例变量 */
	private void init() {
		// The buffer must be emptied because doStartTag only appends and doEndTag writes the whole
		// buffer; a reused instance would otherwise print the previous bar before the new one.
		if (this.sb.length() > 0)
			this.sb.delete(0, this.sb.length());
		this.url = null;
		this.tableClass = "";
		this.buttonClass = "";
		this.goButtonClass = "";
		this.textClass = "";
		this.tableRest = null;
		this.rest = null;
		// Empty class strings mean "not set", and doStartTag then derives them from the table's
		// style number; null rest values are left out of the markup.
		this.mode = "1"; // 默认值是href方式
		this.pageWidgets = "4";
		this.message = null;
	}

	/**
	 * 
	 * 开始执行标签任务
	 *
	 * @return int 返回执行标签主体或跳过后面的处理结果
	 * @throws JspException 执行时抛出的任何异常
	 * @throws JspTagException 任务的异常
	 */
	@Override
	public int doStartTag() throws JspException {
		// 获取封装标签及其实体类
		WrapperTag wrapperTag = WrapperTag
				.getWrapperTag(this);
		// EntireInfo carries both the print flag and the PageInfo totals that decide whether
		// anything is rendered.
		EntireInfo entireInfo = wrapperTag.getEntireInfo();
		// 如果处于打印模式，则直接返回
		if (entireInfo.getCtrlInfo().getPrintInfo().isPrint()) {
			// Nothing is appended in print mode, and doEndTag makes the same check and writes
			// nothing.
			return SKIP_BODY;
		} else if (entireInfo.getCtrlInfo().getPageInfo().getTotalRowNum() > 0) {
			// 获取页信息
			PageInfo pif = entireInfo.getCtrlInfo().getPageInfo();
			// Reached only when there is at least one row; with zero rows the buffer stays empty
			// and doEndTag writes an empty string. The parent must be a TableTag or this cast
			// fails.
			TableTag tableTag = (TableTag)getParent();
			boolean isButton = false;
			// 如果样式标识存在，则根据类型设置CSS样式
			// 否则为了排除干扰直接采用默认风格
			if (tableTag.getStyleId() != null) {
				// Defaults apply only to fields still null or empty, so explicit attributes win.
				// For example, with style number 3 and style id "3b" the table class becomes
				// "displaydivpage3" and buttons are used; with id "3" it becomes "displaydivpage3
				// displaytblink3".
				if (tableClass == null || "".equals(tableClass)) {
					tableClass = new StringBuffer("displaydivpage")
							.append(tableTag.getStyleNum()).toString();
					// 检测是否为按钮样式
					if (tableTag.getStyleId().matches("[0-9]{1,2}b")) {
						// Button detection sits inside the empty-tableClass branch, so an explicit
						// tableClass attribute always leads to link rendering.
						isButton = true;						
					}else{
						tableClass=new StringBuffer(tableClass).append(" displaytblink")
								.append(tableTag.getStyleNum()).toString();
					}
				}
				if (buttonClass == null || "".equals(buttonClass))
					buttonClass = new StringBuffer("displaybutton")
							.append(tableTag.getStyleNum()).toString();
				// 文本框只有bgc_white一种样式
				if (textClass == null || "".equals(textClass)) {
						textClass = "bgc_white";
				}
				// 跳转按钮样式为gobutton
				if (goButtonClass == null || "".equals(goButtonClass))
					goButtonClass = new StringBuffer("gobutton")
							.append(tableTag.getStyleNum()).toString();
			}
			// The noprint class is always written first, and any table class follows it in the
			// same attribute.
			sb.append("<table border=\"0\" width=\"100%\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\" ");
			// 分页栏不参与打印(noprint)
			sb.append("class=\"noprint");
			if (this.tableClass != null && !"".equals(this.tableClass))
				sb.append(" ").append(this.tableClass);
			sb.append("\"");
			// 设置tableRest
			if (this.tableRest != null && !"".equals(this.tableRest))
				sb.append(" ").append(this.tableRest);
			sb.append(">");
			sb.append("<tr>");
			// 获得<td>初始值
			String std = "<td";
			// std is the opening cell tag, with rest attributes if any; it is reused for every
			// cell and later cut short to add a style.
			if (this.rest != null && !"".equals(this.rest))
				std = new StringBuffer(std).append(" ").append(this.rest)
						.toString();
			std = new StringBuffer(std).append(">").toString();
			// The span with id __TotalNum is read by the validation script to cap the typed page
			// number.
			sb.append(std).append("共").append(pif.getTotalRowNum()).append(
					"条记录&nbsp;&nbsp;&nbsp;&nbsp;");
			// <td> 总页数信息
			sb.append("共").append("<span id=\"__TotalNum\">").append(
					pif.getTotalPageNum()).append("</span>页&nbsp;&nbsp;&nbsp;&nbsp;");
			sb.append("当前第").append(pif.getCurrentPage());
			sb.append("页").append("</td>");
			// 获取查询参数串，输出前转义html特殊字符
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			// The query string is "" or a run of "&key=value" pairs. It is escaped before it goes
			// into href attributes and the hidden span.
			String queryString = escapeHtml(PageTag.getQueryString(request, tableTag));
			// <td> 首页|前页|后页|尾页
			if (entireInfo.getCtrlInfo().getPageInfo().getTotalPageNum() > 1){
				// Navigation controls and the jump box are built only when there is more than one
				// page; otherwise only the hidden __Jump anchor is emitted.
				String temp = null;					
				// 根据不同的模式 实现首页|前页|后页|尾页
				if(isButton){
					// Button style overrides any mode attribute, because the buttons call
					// ___OnPage, which only the mode 2 script defines. Disabled first/last buttons
					// pass 0, which ___OnPage ignores.
					this.mode = "2";
					temp = "<input type=\"button\" value=\"";
					String temp1 = new StringBuffer(" class=\"").append(
					buttonClass).append("\"/>").toString();
					sb.append(std);
					// pageWidgets "4" adds first and last controls; "2" keeps only previous and
					// next.
					if("4".equals(pageWidgets)){
						sb.append(temp).append("首页\"");
						if (pif.getCurrentPage() == 1)// 如果当前是第一页则链接不可用
							sb.append(" onclick=\"___OnPage(0);\" disabled");
						else
							sb.append(" onclick=\"___OnPage(1);\"");
						sb.append(temp1).append("&nbsp;&nbsp;&nbsp;");
					}
					// Previous appears only above page 1 and next only below the last page. For
					// page 1 of 5 this gives a disabled first, no previous, a next and a last
					// pointing to 5.
					if (pif.getCurrentPage() > 1) // 如果当前页大于1，则可以显示"上一页"
						sb.append(temp).append("上一页\" onclick=\"___OnPage(").append(
								pif.getPreviousPage()).append(");\"").append(temp1)
								.append("&nbsp;&nbsp;&nbsp;");
					if(pif.getCurrentPage()<pif.getTotalPageNum())
						sb.append(temp).append("下一页\" onclick=\"___OnPage(").append(
								pif.getNextPage()).append(");\"").append(temp1)
								.append("&nbsp;&nbsp;&nbsp;");
					if("4".equals(pageWidgets)){
						sb.append(temp).append("末页\"");
						if (pif.getCurrentPage() == pif.getTotalPageNum())// 如果当前是最后一页则链接不可用
							sb.append(" onclick=\"___OnPage(0);\" disabled");
						else
							sb.append(" onclick=\"___OnPage(").append(
									pif.getTotalPageNum()).append(");\"");
						sb.append(temp1);
					}
					// The anchor opened next is completed after the branches with id __Jump; the
					// submit script reads its href as the form's target.
					sb.append("</td>");
					// 添加<a></a>这样js脚本不至于有任何的错误
					sb.append("<a href=\"").append(url).append("\"");
				}else{
					temp = "<a href=\"";
					if("1".equals(mode)){
						// 检测url是否有效
						if (url == null || "".equals(url)) {
							// Mode 1 needs url because every link begins with it, so a missing url
							// fails the tag here.
							message = Resources
									.getMessage(
											"display.tag.exception.nullPointer",
											"the value of 'url' proprety in the WrapperTag");
							Logx.exception("display.tag.PageTag",
									"doStartTag", message);
							throw new JspTagException(message);
						}
						// The separator depends on the url. For example, "/app/list.do" gives "<a
						// href=\"/app/list.do?" and "/app/list.do?x=1" gives a trailing "&".
						temp = new StringBuffer(temp).append(this.url).toString();				
						// 根据url中是否已有参数选择连接符
						if (temp.indexOf("?") != -1)
							temp = new StringBuffer(temp).append("&")
									.toString();
						else
							temp = new StringBuffer(temp).append("?")
									.toString();
						sb.append(std);
					// 首页
					if("4".equals(pageWidgets)){
						// On the first page the first link points to "#" with a disabled attribute
						// instead of a page URL.
						if (pif.getCurrentPage() == 1)// 如果当前是第一页则链接不可用
							sb.append("<a href=\"#\" disabled");
						else
							sb.append(temp).append("__PageNum=").append("1")
									.append(queryString).append("\"");
						sb.append(">首页</a>&nbsp;&nbsp;&nbsp;");
					}
					// With queryString "&q=a" and a previous page of 1, this yields href
					// "/app/list.do?__PageNum=1&q=a".
					if (pif.getCurrentPage() > 1) // 如果当前页大于1，则可以显示"上一页"
						sb.append(temp).append("__PageNum=").append(
								pif.getPreviousPage()).append(queryString)
								.append("\">上一页</a>&nbsp;&nbsp;&nbsp;");
					if(pif.getCurrentPage()<pif.getTotalPageNum())
						sb.append(temp).append("__PageNum=").append(
								pif.getNextPage()).append(queryString).append(
								"\">下一页</a>&nbsp;&nbsp;&nbsp;");
					// 末页
					if("4".equals(pageWidgets)){
						if (pif.getCurrentPage() == pif.getTotalPageNum())// 如果当前是最后一页则链接不可用
							sb.append("<a href=\"#\" disabled");
						else
							sb.append(temp).append("__PageNum=").append(
									pif.getTotalPageNum()).append(queryString)
									.append("\"");
						sb.append(">末页</a>");
					}
					// This opens the hidden __Jump anchor. Its href ends in "__PageNum=" so the
					// jump script can append the typed number; for example
					// "/app/list.do?q=a&__PageNum=" becomes "...__PageNum=4".
					sb.append("</td>").append(temp);
					// 将参数去除开头的"&"进行拼装
					if (!"".equals(queryString))
						sb.append(queryString.substring(1)).append("&");
					sb.append("__PageNum=\"");				
					}
					// 采用js方式进行提交
					else if ("2".equals(mode)) {						
						// In script mode every control links to "#" and calls ___OnPage with the
						// target page number.
						temp = new StringBuffer(temp).append("#\" onclick=\"___OnPage(").toString();
						sb.append(std);
						// 首页
						if("4".equals(pageWidgets)){
							sb.append(temp);
							if (pif.getCurrentPage() == 1)// 如果当前是第一页则链接不可用
								sb.append("0").append(");\"").append(" disabled");
							else
								sb.append("1").append(");\"");
							sb.append(">首页</a>&nbsp;&nbsp;&nbsp;");
						}
						if (pif.getCurrentPage() > 1) // 如果当前页大于1，则可以显示"上一页"
							sb.append(temp).append(pif.getPreviousPage()).append(");\">上一页</a>&nbsp;&nbsp;&nbsp;");
						if(pif.getCurrentPage()<pif.getTotalPageNum())
							sb.append(temp).append(pif.getNextPage()).append(");\">下一页</a>&nbsp;&nbsp;&nbsp;");
						// 末页
						if("4".equals(pageWidgets)){
							sb.append(temp);
							if (pif.getCurrentPage() == pif.getTotalPageNum())// 如果当前是最后一页则链接不可用
								sb.append("0").append(");\"").append(" disabled");
							else
								sb.append(pif.getTotalPageNum()).append(");\"");
							sb.append(">末页</a>");
						}
						// In mode 2 the hidden anchor's href is the plain url; ___OnPageSubmit
						// adds "?" or "&" and __PageNum itself.
						sb.append("</td>").append("<a href=\"").append(url).append("\"");
					}
				}
				// 添加隐藏标签,用于暂存参数queryString。"&"写为"&amp;"，以免参数名被当作字符实体
				sb.append(" id=\"__Jump\" style=\"display:none;\">")
					.append("<span id=\"__HiddensStr\">")
					.append(queryString.replace("&", "&amp;")).append("</span>").append("</a>");
				// The jump cell reuses std without its closing ">" so a style can be added; for
				// example "<td class=\"x\">" becomes "<td class=\"x\"". The text box named ___ytzy
				// with id __PageNum is left out by getQueryString, so it is not carried twice.
				sb.append(std.substring(0, std.length() - 1));
				// 添加样式
				sb.append(" style=\"padding-bottom:3\">");
				// 跳转
				// 添加表单样式
				sb
						.append("跳转到第<input type=\"text\" size=\"3\" name=\"___ytzy\" id=\"__PageNum\" maxlength=\"6\" class=\"")
						.append(textClass)
						.append("\" onkeydown=\"keyDownValidate___(event);\"/>页");
				// 添加跳转按钮
				sb.append("<input type=\"button\" value=\"跳转\"");
				// A class attribute is written only for a non-blank goButtonClass.
				if (this.goButtonClass != null
						&& !"".equals(this.goButtonClass.trim()))
					sb.append(" class=\"").append(goButtonClass).append("\"");
				// The jump button and the Enter key both run pageValidator___, which is defined in
				// the script below.
				sb
						.append(" onclick=\"pageValidator___();\"/>")
						.append("</td>");
				// 拼凑页面检测js脚本
				sb.append("<script type=\"text/javascript\">").append(
						"function pageValidator___(){")
						.append(PageTag.PAGEVALIDATE);
				// 根据不同的跳转模式拼装脚本
				if("1".equals(this.mode)){
					// PAGEVALIDATE leaves its outer if block open; the appended braces close it
					// and then the function. The pattern accepts only digit strings with a nonzero
					// digit, and values above __TotalNum are replaced by it before the href is
					// extended.
					sb
					.append(
							"var __Jump=document.getElementById(\"__Jump\");")
					.append(
							"__Jump.setAttribute(\"href\",__Jump.getAttribute(\"href\")+__TxtElem.value);")
					.append("window.location.href=__Jump.getAttribute(\"href\");").append(
							"}").append("return false;").append("}");
				}else if("2".equals(this.mode)){
					// In mode 2 the validated number goes to ___OnPage, which ignores values of
					// zero or less before collecting form elements and submitting.
					sb.append("___OnPage(parseInt(__TxtElem.value));}return false;}");
					sb.append("function ___OnPage(__PageNum){").append(
							"if(__PageNum<=0){return false;}").append(
							"var __CheckHiddens=___AddFormElems(\"");
					// The registered form element names are joined with commas inside a JavaScript
					// string literal. ___AddFormElems turns hidden inputs and checked checkboxes
					// with those names into hidden fields.
					Map formElem = tableTag.getFormElem();
					sb.append(this.getFormElemsString(formElem)).append("\");").append("___OnPageSubmit(__PageNum,__CheckHiddens);}");
					
					// ___EscapeAttr, defined in ADDFORMELEMS, is also used by ONPAGESUBMIT, so
					// both must go into the same script. The submit function splits the span text
					// on "&" and "=", where the browser has already turned "&amp;" back into "&",
					// and decodes each part.
					sb.append(PageTag.ADDFORMELEMS).append(PageTag.ONPAGESUBMIT);
				}
				// Emitted in both modes. It reads the key code from window.event or e.which and
				// treats 13 (Enter) like a click on the jump button.
				sb.append("function keyDownValidate___(e){").append(
						"var __Key=window.event?event.keyCode:e.which;").append(
						"if(__Key==13){").append("pageValidator___();}").append(
						"return false;")
						.append("}");
				sb.append("</script>");
				// 添加页面检测js脚本结束 
			}else{
				// 在页数为一页的时候添加跳转的方式一和方式二
				sb.append("<a href=\"").append(url).append("\" id=\"__Jump\" style=\"display:none;\">").
				append("<span id=\"__HiddensStr\">").append(queryString.replace("&", "&amp;")).append("</span></a>");
			}
			// Reached from both branches; on a single page only the totals cell and the hidden
			// __Jump anchor come before it.
			sb.append("</tr>");
			sb.append("</table>");
		}
		// Every path returns SKIP_BODY, so the container never sets body content for this tag.
		return SKIP_BODY;
	}

	/**
	 * 简单执行标签的主体任务
	 *
	 * @return int 返回执行结果
	 * @throws JspException 执行时抛出的任何异常
	 * @throws JspTagException 任务的异常
	 */
	@Override
	public int doEndTag() throws JspException {
		// 获取封装标签及其实体类
		WrapperTag wrapperTag = WrapperTag
				.getWrapperTag(this);
		// The print check is repeated so nothing is written in print mode; doFinally still clears
		// the buffer.
		EntireInfo entireInfo = wrapperTag.getEntireInfo();
		// 如果处于打印模式，则直接返回
		if (entireInfo.getCtrlInfo().getPrintInfo().isPrint())
			return EVAL_PAGE;
		else {
			try {
				// 输出拼装结果
				this.pageContext.getOut().write(this.sb.toString());
				if (this.bodyContent != null) {
					this.bodyContent.writeOut(this.getPreviousOut());
				}
				return EVAL_PAGE;
			} catch (IOException ioe) {
				// A write failure is logged and turned into a JspTagException with a resource
				// message.
				message = Resources.getMessage(
						"display.tag.exception.write", "PageTag");
				Logx.exception("display.tag.PageTag", "doEndTag",
						message);
				throw new JspTagException(message);
			}
		}
	}

	/**
	 * 标签被释放
	 */
	@Override
	public void release() {

	}

	/**
	 * 重新抛出标签执行中发生的异常
	 *
	 * @throws Throwable 任何异常
	 */
	public void doCatch(Throwable throwable) throws Throwable {
		// Rethrows unchanged; the container still calls doFinally afterwards, so the instance is
		// reset even after a failure.
		throw throwable;
	}

	/**
	 * 重置实例变量，使标签对象可被重复使用
	 */
	public void doFinally() {
		// Without this reset, a reused handler would keep the previous buffer, styles derived from
		// another table and a mode forced to "2".
		this.init();
	}
	//*********************************************** 辅助方法定义 **********************************************************************
	/**
	 * 从原参数中获取必要的参数，拼凑成为get模式的参数串
	 *
	 * @param request 封装服务器请求和参数的api
	 * @param tag 所属的表格标签
	 * @return String 拼装好后的必要参数，每组以"&"开头，如果request中无必要参数则返回""
	 */
	static String getQueryString(HttpServletRequest request,TableTag tag){
		// The result is "" or a run of "&key=value" pairs, each name and value url-encoded.
		// __PageNum, ___ytzy and registered form elements are left out because each is sent by
		// other means.
		StringBuffer queryString = new StringBuffer();
		// 获取参数map
		Map map = request.getParameterMap();

		if (map != null && map.size() > 0) {
			//获取key和value
			Set set = map.keySet();
			// The keys are copied into an array so parameters can be visited by index; their order
			// follows the key set's iteration.
			String key[] = new String[map.size()];
			set.toArray(key);
			String values[] = null;
			String temp = null;
			int index=0;
			// 默认值为'&'
			char c='&';
			Map formElem = tag.getFormElem();
			// The empty branch skips the two pager fields and any registered form element, since
			// those are sent by other means.
			for (int i = 0; i < key.length; i++) {
				// 不包括以下三种元素
				if("__PageNum".equals(key[i]) 
						|| "___ytzy".equals(key[i])
						|| isFormElem(formElem,key[i])){
				}
				else {
					// The servlet parameter map holds String[] values, so each value of a repeated
					// parameter becomes its own pair.
					values = (String[]) map.get(key[i]);
					if (values != null && values.length > 0) {
						for (int j = 0; j < values.length; j++) {
							// A pair is added unless it is already present. isAnnother tells a
							// real duplicate from a prefix: with buffer "&a=12" and pair "&a=1"
							// the character after the match is '2', so the pair is added; with
							// "&a=1&b=2" it is '&', so the pair is skipped.
							if (values[j] != null) {
								// 拼接字符串
								temp = new StringBuffer().append(c)
										.append(encodeUrl(key[i])).append("=")
										.append(encodeUrl(values[j])).toString();
								// 除去重复参数,只处理第一次出现的参数（可能会有bug，如value为另一个元素key）
								index=queryString.indexOf(temp);
								// 处于value中不参数此参数处理
								if(index==-1
										|| isAnnother(queryString,index+temp.length(),c))
									queryString.append(temp);
							}

						}
					}
				}
			}
		}
		// Returns "" when the request has no parameters or all of them were excluded.
		return queryString.toString();
	}
	
	/**
	 * 按UTF-8对参数名或参数值进行url编码，空格编码为%20
	 *
	 * @param s 要编码的字符串
	 * @return String 编码后的字符串
	 */
	private static String encodeUrl(String s) {
		try {
			// URLEncoder writes a space as "+" and a literal plus as "%2B", so replacing "+" with
			// "%20" only changes spaces. The script's decodeURIComponent then restores them.
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this exception is not expected in
			// practice.
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * 转义html特殊字符，防止请求参数被当作标签或脚本输出
	 *
	 * @param s 要转义的字符串
	 * @return String 转义后的字符串
	 */
	private static String escapeHtml(String s) {
		// Escapes angle brackets and both quote kinds but not "&"; the hidden span replaces "&"
		// with "&amp;" separately.
		return s.replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * 检测当前字符串是否是一个表单的元素
	 *
	 * @param formElem 指定的表单元素
	 * @param key 验证的字符串
	 * @return boolean true 是一个元素 false 不是一个元素
	 */
	private static boolean isFormElem(Map formElem, String key) {
		// Only the map's keys matter, and a null map means no element is excluded.
		boolean flag = false;
		// 传入的formElem为空的情况
		if(formElem != null 
				&& formElem.containsKey(key))
			flag=true;
		return flag;
	}
	
	/**
	 * 根据字符串下标，判断此字符串是key还是value
	 *
	 * @param qs 含有'&'或'?'的字符串
	 * @param index 判断处于的位置
	 * @param c 判断目标
	 * @return boolean true 为value
	 * 				false 为key
	 */
	private static boolean isAnnother(StringBuffer qs, int index, char c){
		// Returns true only when a character follows the match and it is not the separator. When
		// the match ends at the buffer's end, charAt throws and the result is false, which marks a
		// duplicate.
		boolean flag=false;
		try{
			// 检测下标的字符
			char c1 = qs.charAt(index);
			// 如果此字符为分界字符则为key,否则为value
			if(c!=c1)
				flag=true;
		}
		// 此字符不存在，为最后一组表达式
		catch(IndexOutOfBoundsException ioobe){
			flag=false;
		}
		return flag;
	}
	/**
	 * 获取表单元素名称的字符串
	 *
	 * @param map 表单元素集合
	 * @return String 返回表单元素名称 形如：pageNum,cbox
	 */
	private String getFormElemsString(Map map) {
		// Joins the keys with commas in key-set order; for keys pageNum and cbox the result is
		// "pageNum,cbox". A null or empty map gives "", and the script then adds no elements.
		String result = "";
		if(map != null && map.size() > 0){
			Set set = map.keySet();
			String key[] = new String [map.size()];			
			set.toArray(key);
			for(int i=0;i<key.length;i++){
				if(i != 0)
					result = new StringBuffer(result).append(",").toString();
				result = new StringBuffer(result).append(key[i]).toString();
			}
			return result;
		}
		else
			return result;
	}
	
	// *************************************************** 属性get、set **********************************************************************
	
	/**
	 * 获取url
	 *
	 * @return String url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * 设置url
	 *
	 * @param url 要设置的url
	 * @throws JspException 设置任务时可能发生的异常
	 * @throws JspTagException 设置任务时发生或输出的异常
	 */
	public void setUrl(String url) throws JspException
	{
		// A blank url is rejected. Otherwise it is trimmed and prefixed with the grandparent
		// WrapperTag's context path; for example "/app" and " /list.do " give "/app/list.do". The
		// tag must therefore sit inside a WrapperTag through one parent.
		if (url == null || "".equals(url.trim())){
			message = Resources
			.getMessage("display.tag.exception.nullPointer",
					"the value of the 'url' property in a PageTag");
			Logx.exception(
					"display.tag.PageTag", "setUrl", message);
			throw new JspTagException(message);
		}else{
			String contextPath = ((WrapperTag)this.getParent().getParent()).getContextPath();
			this.url = new StringBuffer(String.valueOf(contextPath)).append(url.trim()).toString();
		}
	}

	/**
	 * 设置buttonClass
	 *
	 * @param buttonClass
	 * @throws JspException 
	 * @throws JspTagException 设置任务时发生或输出的异常
	 */
	public void setButtonClass(String buttonClass) throws JspException
	{
		// Each class and attribute setter trims its value and rejects a blank one with a logged
		// JspTagException. A null argument fails at trim with a NullPointerException.
		String temp = buttonClass.trim();
		if (!"".equals(temp))
			this.buttonClass = temp;
		else{
			message = Resources.getMessage(
					"display.tag.attribute.exception.emptyString", "buttonClass", "PageTag");
			Logx.exception("display.tag.PageTag",	"setButtonClass", message);
			throw new JspTagException(message);
		}
	}
	/**
	 * 设置tableClass
	 *
	 * @param tableClass
	 * @throws JspException 
	 * @throws JspTagException 设置任务时发生或输出的异常
	 */
	public void setTableClass(String tableClass) throws JspException
	{
		String temp = tableClass.trim();
		if (!"".equals(temp))
			this.tableClass = temp;
		else{
			message = Resources.getMessage(
					"display.tag.attribute.exception.emptyString", "tableClass", "PageTag");
			Logx.exception("display.tag.PageTag",	"setTableClass", message);
			throw new JspTagException(message);
		}
	}
	/**
	 * 设置rest
	 *
	 * @param rest
	 * @throws JspException 
	 * @throws JspTagException 设置任务时发生或输出的异常
	 */
	public void setRest(String rest) throws JspException {
		String temp = rest.trim();
		if (!"".equals(temp))
			this.rest = temp;
		else{
			message = Resources.getMessage(
					"display.tag.attribute.exception.emptyString", "rest", "PageTag");
			Logx.exception("display.tag.PageTag",	"setRest", message);
			throw new JspTagException(message);
		}
	}

	/**
	 * 设置tableRest
	 *
	 * @param tableRest
	 * @throws JspException 
	 * @throws JspTagException 设置任务时发生或输出的异常
	 */
	public void setTableRest(String tableRest) throws JspException {
		String temp = tableRest.trim();
		if (!"".equals(temp))
			this.tableRest = temp;
		else{
			message = Resources.getMessage(
					"display.tag.attribute.exception.emptyString", "tableRest", "PageTag");
			Logx.exception("display.tag.PageTag",	"setTableRest", message);
			throw new JspTagException(message);
		}
	}
	// 设置标签显示模式
	public void setMode(String mode) throws JspException {
		String temp = mode.trim();
		// Only "1" and "2" are accepted, and doStartTag may still force "2" for button styles.
		if ("1".equals(temp) || "2".equals(temp))
			this.mode = temp;
		else{
			message = Resources.getMessage(
					"display.tag.attribute.exception.error", "mode", "PageTag");
			Logx.exception("display.tag.PageTag",	"setMode", message);
			throw new JspTagException(message);
		}
	}
	// 确定导航数目
	public void setPageWidgets(String pageWidgets) throws JspException {
		String temp = pageWidgets.trim();
		// Only "2" (previous and next) or "4" (with first and last) are accepted.
		if ("2".equals(temp) || "4".equals(temp))	
			this.pageWidgets = temp;
		else{
			message = Resources.getMessage(
					"display.tag.attribute.exception.error", "pageWidgets", "PageTag");
			Logx.exception("display.tag.PageTag",	"setPageWidgets", message);
			throw new JspTagException(message);
		}
	}
	// 设置跳转按钮样式
	public void setGoButtonClass(String goButtonClass) throws JspException {
		String temp = goButtonClass.trim();
		// A blank go-button class is rejected rather than falling back to the derived "gobutton"
		// default.
		if ("".equals(temp)){
			message = Resources.getMessage(
					"display.tag.attribute.exception.error", "goButtonClass", "PageTag");
			Logx.exception("display.tag.PageTag",	"setGoButtonClass", message);
			throw new JspTagException(message);
		}else{
			this.goButtonClass = temp;
		}
	}
	// 确定输入框样式类型
	public void setTextClass(String textClass) throws JspException {
		String temp = textClass.trim();
		// A blank text class is rejected; leaving the attribute unset lets doStartTag use
		// "bgc_white".
		if ("".equals(temp)){
			message = Resources.getMessage(
					"display.tag.attribute.exception.error", "setTextClass", "PageTag");
			Logx.exception("display.tag.PageTag",	"setTextClass", message);
			throw new JspTagException(message);
		}else{
			this.textClass = temp;
		}
	}
}
