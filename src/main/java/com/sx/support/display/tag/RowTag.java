package com.sx.support.display.tag;

import com.sx.support.display.style.RowStyle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * <code>RowTag</code>列表每一行数据控制标记。</br>
 * <p>
 * 该标记的父标记必须是TableTag，且必须位于WrapperTag标记之内。
 * 该标记的非空body内容作为一行加入到TableTag的行列表中，body为空时不添加。
 * </p>
 * 
 * <p><b>标记属性</b></p>
 * <ul>
 * <li>boolean类型，<code>noPrint</code></br>
 * 值为true时，打印模式下不输出该行，默认为false。</li>
 * </ul>
 */
public class RowTag extends BodyTagSupport implements TryCatchFinally {
	private static final long serialVersionUID = 899149338535L;
	
	private RowStyle style;
	protected boolean noPrint;
	
	/**
	 * Default Construct Method.
	 */
	public RowTag() {
		super();
		init();
	}
	
	/**
	 * Set all values to default value.
	 */
	private void init() {
		style = null;
		noPrint = false;
	}

	public int doStartTag() throws JspException {
		WrapperTag tag = WrapperTag.getWrapperTag(this);
		// In print mode a noPrint row skips its body and creates no RowStyle.
		if (tag.getEntireInfo().getCtrlInfo().getPrintInfo().isPrint()&&noPrint) return SKIP_BODY;
		style = new RowStyle();
		return EVAL_BODY_BUFFERED;
	}
	
  /**
   * Pass the data to the RowStyle object.
   */
	public int doEndTag() throws JspException {
		WrapperTag tag = WrapperTag.getWrapperTag(this);
		// This repeats the doStartTag check. style is null on this path, so the two conditions
		// must stay identical.
		if (tag.getEntireInfo().getCtrlInfo().getPrintInfo().isPrint()&&noPrint) return EVAL_PAGE;
		// bodyContent is null when the body was never buffered. A body that is blank after
		// trimming adds no row.
		if (bodyContent!=null) {
			String body = bodyContent.getString().trim();
			if (!"".equals(body)) {
				style.setBody(body);
				//The parent tag must be a TableTag.
				TableTag tableTag = (TableTag)getParent();
				tableTag.getRowList().add(style);
			}
		}
		return EVAL_PAGE;
	}
	
  /**
   * Exception process method.
   */
	public void doCatch(Throwable e) throws Throwable {
		throw e;
	}

	/**
	 * finally procedure.
	 */
  public void doFinally() {
    init();
  }

  /**
   * Set the value of the <code>noPrint</code> property.
   */
	public void setNoPrint(boolean noPrint) {
		this.noPrint = noPrint;
	}
	
}
