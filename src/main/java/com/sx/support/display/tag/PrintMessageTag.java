/*
 * In print mode, wraps this tag's trimmed body in a div and writes it when the tag ends; outside
 * print mode it writes nothing. The print flag and the current print page index come from the
 * enclosing WrapperTag, which evaluates its body once per print page. That index is what lets
 * onlyStart and onlyEnd limit output to the first or last page. doStartTag opens the div,
 * doAfterBody adds the body, doEndTag closes and writes it, and doFinally resets every attribute
 * and the buffer.
 */
package com.sx.support.display.tag;

import com.sx.log.Logx;
import com.sx.support.display.EntireInfo;
import com.sx.support.display.resources.Resources;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * 打印页面控制标记。
 * 仅在打印模式下输出该标记的body内容。</br>
 * onlyStart为true时只在第一张打印页输出，onlyEnd为true时只在最后一张打印页输出，
 * display为false时输出的内容不可见。</br>
 * @see WrapperTag
 */
public class PrintMessageTag extends BodyTagSupport implements TryCatchFinally {
	private static final long serialVersionUID = 899149338535L;
	/**
	 * Holds the div tags and body; it is emptied by init in doFinally, so output never carries
	 * over to the next use of the tag.
	 */
	private StringBuffer sb = new StringBuffer();
	
	protected boolean display;
	protected boolean onlyStart;
	protected boolean onlyEnd;
	
	/**
	 * Default Construct Method.
	 */
	public PrintMessageTag() {
		super();
		init();
	}
	
	private void init() {
		display = true;
		onlyStart = false;
		onlyEnd = false;
		bodyContent = null;
		if (sb.length()>0) sb.delete(0, sb.length());
	}

	/**
	 * 非打印模式下跳过body.
	 */
	public int doStartTag() throws JspException {
		WrapperTag tag = WrapperTag.getWrapperTag(this);
		EntireInfo info = tag.getEntireInfo();
		int forward = SKIP_BODY;
		if (info.getCtrlInfo().getPrintInfo().isPrint()) {
			sb.append("<div");
			// A false display adds the CSS class "displaynodisplay" to the div.
			if (!display) sb.append(" class=\"displaynodisplay\"");
			sb.append(">");
			forward = EVAL_BODY_BUFFERED;
			// printCount is 0 on the first print page. With 3 print pages, onlyEnd keeps only
			// printCount 2, which is length-1. On a skipped page the opening div is already in sb,
			// so an empty div is still written.
			if (onlyStart&&tag.getPrintCount()!=0) {
				forward = SKIP_BODY;
			}
			if (onlyEnd&&tag.getPrintCount()!=info.getPrintArray().length-1) {
				forward = SKIP_BODY;
			}
		}
		return forward;
	}
	
	public int doEndTag() throws JspException {
		WrapperTag tag = WrapperTag.getWrapperTag(this);
		EntireInfo info = tag.getEntireInfo();
		if (info.getCtrlInfo().getPrintInfo().isPrint()) {
			sb.append("</div>");
		}
		try {
			pageContext.getOut().write(sb.toString());
		}catch (IOException ie) {
			String message = Resources.getMessage("display.tag.exception.write",
				"from the bodyContent");
			Logx.exception("display.tag.PrintMessageTag", "doEndTag", message);
			throw new JspTagException(message);
		}
		return EVAL_PAGE;
	}
	
	public int doAfterBody() {
		// Returning SKIP_BODY means the body is evaluated only once per tag use.
		sb.append(bodyContent.getString().trim());
		return SKIP_BODY;
	}
	
	public void doCatch(Throwable e) throws Throwable {
		throw e;
	}

  public void doFinally() {
    init();
  }

	public void setDisplay(boolean display) {
		this.display = display;
	}
	
	public void setOnlyEnd(boolean onlyEnd) {
		this.onlyEnd = onlyEnd;
	}
	
	public void setOnlyStart(boolean onlyStart) {
		this.onlyStart = onlyStart;
	}

}
