/*
 * Outside print mode, builds the HTML that starts printing: a button or link that calls
 * ___GoPrint(), a fixed print-settings panel, and a hidden div. The hidden div holds the total
 * page count, the current page, the default print page size and a link to the print URL with the
 * current query string, each under its own element id. In print mode the tag outputs nothing.
 * doStartTag fills sb, doEndTag writes it, and doFinally restores the defaults. The setters reject
 * blank or out-of-range attributes with a JspTagException, and setUrl prefixes the enclosing
 * WrapperTag's context path.
 */
package com.sx.support.display.tag;

import com.sx.log.Logx;
import com.sx.support.display.EntireInfo;
import com.sx.support.display.resources.Resources;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * <code>PrintTag</code> 打印启动控件生成标记。</br>
 * <p>
 * 非打印模式下输出打印启动按钮（或链接）、打印设置层以及打印所需的分页信息；
 * 打印模式下不输出任何内容。该标记必须位于WrapperTag标记之内，否则系统会抛出异常。
 * </p>
 * 
 * <p><b>标记属性</b></p>
 * <ul>
 * <li><code>mode</code>：值为0时显示为一个普通按钮，值为1时显示为一个链接，
 * 默认情况下该属性的值为0。</li>
 * <li><code>widgetValue</code>：打印启动控件的文字内容，默认为“打印”。</li>
 * <li><code>widgetClass</code>：打印启动控件的css class样式名称，默认情况下
 * 不采用css class控制。</li>
 * <li><code>printPageSize</code>：每一页打印的记录数目，默认为列表的每页记录数。</li>
 * <li><code>url</code>：打印请求的地址，相对于应用程序上下文路径。</li>
 * </ul>
 */
public class PrintTag extends BodyTagSupport implements TryCatchFinally {
	public static final long serialVersionUID = 899149338535L;
	/**
	 * Holds all generated HTML; only doStartTag fills it and init empties it.
	 */
	private StringBuffer sb = new StringBuffer();
	
	protected String url;
	/**
	 * "0" renders an input button and "1" an anchor; setMode accepts no other value.
	 */
	protected String mode;
	protected String widgetClass;
	protected String widgetValue;
	/**
	 * 0 means unset, and doStartTag then falls back to the list's page size.
	 */
	protected int printPageSize;
	
	/**
	 * Settings panel with radio choices for printing this page, given pages or a page range, plus
	 * a records-per-page field and start and cancel buttons; its inputs call the ___ script
	 * functions by name.
	 */
	private static final String PRINTSETTING =
	"<div id=\"__PrintSetting\" class=\"prtdiv\">"
	+"<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
	+"<tr  height=\"20\"><td colspan=\"2\" align=\"center\">&nbsp;</td></tr>"
	+"<tr>"
	+"<td width=\"35%\" height=\"30\" align=\"right\"><input type=\"radio\" id=\"__PrintMode0\" name=\"__PrintMode\" onclick=\"___EnableText(this);\"/></td>"
	+"<td onclick=\"___SetChecked(this);\">打印本页</td>"
	+"</tr>"
	+"<tr>"
	+"<td height=\"30\" align=\"right\"><input type=\"radio\" id=\"__PrintMode1\" name=\"__PrintMode\" onclick=\"___EnableText(this);\"/></td>"
	+"<td>打印<input  style=\"width:95px\" type=\"text\" id=\"__PrintGivenPages\" size=\"10\" maxlength=\"50\" onfocus=\"___SetChecked(this);\"/>页</td>"
	+"</tr>"
	+"<tr>"
	+"<td  height=\"30\" align=\"right\"><input type=\"radio\" name=\"__PrintMode\" id=\"__PrintMode2\"  onclick=\"___EnableText(this);\"/></td>"
	+"<td>打印<input style=\"width:32px\" type=\"text\" id=\"__PrintStartPage\" size=\"5\" maxlength=\"5\" onfocus=\"___SetChecked(this);\"/>&nbsp;&nbsp;-----&nbsp;&nbsp;<input style=\"width:32px\"  type=\"text\" id=\"__PrintEndPage\" size=\"5\" maxlength=\"5\" onfocus=\"___SetChecked(this);\"/>页</td>"
	+"</tr>"
	+"<tr>"
	+"<td height=\"30\" align=\"right\" style=\"padding-top:4px\">每</td>"
	+"<td>页纸打印记录<input type=\"text\" id=\"__PrintPageSize\" size=\"3\" maxlength=\"3\"/>条</td>"
	+"</tr>"
	+"<tr><td colspan=\"2\" height=\"60\" align=\"center\"><input type=\"button\" id=\"__StartPrint\" value=\"打印\"  class=\"noprint\" onclick=\"___StartPrint();\"/>&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" id=\"__CancelPrint\" value=\"取消\" onclick=\"___CancelPrintSetting();\"/></td></tr>"
	+"</table>"
	+"</div>";
	
	/**
	 * Default Construct Method.
	 */
	public PrintTag() {
		super();
		init();
	}
	
	/**
	 * Set all values to default value.
	 */
	private void init() {
		url = null;
		mode = "0";
		widgetValue = "打印";
		widgetClass = "";
		printPageSize = 0;
		if (sb.length()>0) sb.delete(0, sb.length());
	}
	
	/**
	 * The body of this tag is never evaluated.
	 */
	public int doStartTag() throws JspException {
		WrapperTag tag = WrapperTag.getWrapperTag(this);
		EntireInfo info = tag.getEntireInfo();
		// In print mode the method returns before anything is appended, so doEndTag writes an
		// empty string.
		if(info.getCtrlInfo().getPrintInfo().isPrint()) return SKIP_BODY;
		try {
			sb.append("<");
			// With mode "0" and the default text this yields <input type="button"
			// id="__PrintWidget" onclick="___GoPrint();" value="打印"/>; with mode "1" it yields <a
			// href="#" id="__PrintWidget" onclick="___GoPrint();">打印</a>.
			if ("0".equals(mode)) sb.append("input type=\"button\"");
			else sb.append("a href=\"#\"");
			sb.append(" id=\"__PrintWidget\" onclick=\"___GoPrint();\"");
			// setWidgetClass refuses blank values, so only the default "" skips the class
			// attribute.
			if (widgetClass!=null&&!"".equals(widgetClass))
			sb.append(" class=\"").append(widgetClass).append("\"");
			if ("0".equals(mode)) sb.append(" value=\"").append(widgetValue).append("\"/>");
			else sb.append(">").append(widgetValue).append("</a>");
			sb.append(PRINTSETTING);
			sb.append("<div style=\"display:none\"><span id=\"__PrintTotalPageNum\">")
			.append(info.getCtrlInfo().getPageInfo().getTotalPageNum()).append("</span>");
			sb.append("<span id=\"__PrintCurrentPage\">")
			.append(info.getCtrlInfo().getPageInfo().getCurrentPage()).append("</span>");
			sb.append("<span id=\"__DefaultPrintPageSize\">");
			// Example: with printPageSize left at 0 and a list page size of 20, the span holds 20.
			if (printPageSize>0) sb.append(printPageSize);
			else sb.append(info.getCtrlInfo().getPageInfo().getPageSize());
			sb.append("</span>");
			
			HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
			// url already includes the context path, added by setUrl. The link text is the current
			// list query string, its "&" written as "&amp;" so that no name reads as a character
			// reference.
			sb.append("<a id=\"__PrintQueryString\" href=\"")
			.append(url).append("\">")
			.append(PageTag.getQueryString(request, tag.getTableTag()).replace("&", "&amp;"))
			.append("</a></div>");
		}catch (Exception e) {
			// Any failure while building is printed and swallowed, and doEndTag still writes
			// whatever part of sb was built.
			e.printStackTrace();
		}
		// The body is never evaluated, so bodyContent is normally null in doEndTag.
		return SKIP_BODY;
	}

	/**
	 * Send generated html to the JspWriter.
	 */
	public int doEndTag() throws JspException {
		try {
			pageContext.getOut().write(sb.toString());
			if (bodyContent!=null) bodyContent.writeOut(getPreviousOut());
		}catch (IOException ie) {
			// A write failure is only printed; the tag does not rethrow it, and page processing
			// continues.
			ie.printStackTrace();
		}
		return EVAL_PAGE;
	}

	/**
	 * Exception Process method.
	 */
	public void doCatch(Throwable e) throws Throwable {
		// Rethrowing passes the error to the container; doFinally still runs and resets the tag.
		throw e;
	}
	
	/**
	 * finally procedure.
	 */
  public void doFinally() {
    init();
  }

  /**
   * Set the value of the <code>mode</code> property.
   */
	public void setMode(String mode) throws JspException {
		// The value is trimmed first, so " 1 " is stored as "1".
		String temp = mode.trim();
		if ("0".equals(temp)||"1".equals(temp)) this.mode = temp;
		else {
			String message = Resources.getMessage("display.tag.attribute.exception.error",
			"mode", "PrintTag");
			Logx.exception("display.tag.PrintTag", "setMode", message);
			throw new JspTagException(message);
		}
	}
	
	/**
	 * Set the value of the <code>widgetClass</code> property.
	 */
	public void setWidgetClass(String widgetClass) throws JspException {
		String temp = widgetClass.trim();
		// A value that is empty after trimming is rejected.
		if (!"".equals(temp)) this.widgetClass = temp;
		else {
			String message = Resources.getMessage("display.tag.attribute.exception.emptyString",
			"widgetClass", "PrintTag");
			Logx.exception("display.tag.PrintTag", "setWidgetClass", message);
			throw new JspTagException(message);
		}
	}
	
	/**
	 * Set the value of the <code>widgetValue</code> property.
	 */
  public void setWidgetValue(String widgetValue) throws JspException {
		String temp = widgetValue.trim();
		if (!"".equals(temp)) this.widgetValue = temp;
		else {
			String message = Resources.getMessage("display.tag.attribute.exception.emptyString",
			"widgetName", "PrintTag");
			Logx.exception("display.tag.PrintTag", "setWidgetName", message);
			throw new JspTagException(message);
		}
	}
	
  /**
   * Set the value of the <code>url</code> property.
   */
	public void setUrl(String url) throws JspException {
		// The trimmed url is prefixed with the context path that the enclosing WrapperTag records
		// in its doStartTag. For example, context "/app" and url "/print.do" give "/app/print.do".
		if (url!=null&&!"".equals(url.trim())) {
			String contextPath = WrapperTag.getWrapperTag(this).getContextPath();
			this.url = new StringBuffer(String.valueOf(contextPath)).append(url.trim()).toString();
		}
		else {
			String message = Resources.getMessage("display.tag.exception.nullPointer",
			"the value of the 'url' property in a PrintTag");
			Logx.exception("display.tag.PrintTag", "setUrl", message);
			throw new JspTagException(message);
		}
	}
	
  /**
   * @param printPageSize The printPageSize to set.
   */
	public void setPrintPageSize(int printPageSize)  throws JspException {
		// Zero and negative sizes are rejected with a JspTagException.
		if (printPageSize>0) {
			this.printPageSize = printPageSize;
			return;
		}
		String message = Resources.getMessage("display.tag.attribute.exception.integer",
		"printPageSize", "TableTag", "positive Integer");
		Logx.exception("display.tag.PrintTag", "setPrintPageSize", message);
		throw new JspTagException(message);
	}

}
