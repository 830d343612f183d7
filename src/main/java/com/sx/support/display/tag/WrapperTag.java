package com.sx.support.display.tag;

import com.sx.log.Logx;
import com.sx.support.display.DisplayComponent;
import com.sx.support.display.EntireInfo;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.config.PageInfo;
import com.sx.support.display.dao.DisplayDataDAOFactory;
import com.sx.support.display.dao.IFDisplayDataDAO;
import com.sx.support.display.resources.Resources;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * 封装表述列表的标记。</br>
 * <p>
 * 该标记为其他列表标记提供列表数据（EntireInfo）。列表数据的来源依次为：
 * array属性（经DisplayComponent处理）、var属性、attribute属性指定的request
 * 属性；均未设置时取request属性“___sxDisplayEntireInfo”。
 * </p>
 * <p>
 * 打印模式下，该标记对每一张打印页重复执行一次body，并生成输出打印页面的脚本；
 * 打印数据不存在时输出提示并关闭窗口的脚本。
 * </p>
 * 
 * <p><b>标记属性</b></p>
 * <ul>
 * <li>String[][]类型，<code>array</code></br>
 * 列表数据数组。</li>
 * <li>EntireInfo类型，<code>var</code></br>
 * 列表数据实体。</li>
 * <li>String类型，<code>attribute</code></br>
 * 保存EntireInfo实例的request属性名称，不能够为空字符串（""）。</li>
 * </ul>
 */
public class WrapperTag extends BodyTagSupport implements TryCatchFinally {
	private static final long serialVersionUID = 899149338535L;
	
	//列表数据的实体。
	private EntireInfo entireInfo;
	//应用程序上下文路径
	private String contextPath;
	//异常信息。
	private String message;
	//StringBuffer实例，输出信息。
	private StringBuffer sb = new StringBuffer();
	//当前打印页面的输出页码
	private int printCount;
	//数组列表的打印页是否已由表格按其pageSize取得
	private boolean tablePaged;
	
	//列表表格控制标记
	private TableTag tableTag;
	
	//该标记的属性，详见该标记的说明
	protected String[][] array;
	protected EntireInfo var;
	protected String attribute;
	
	/**
	 * Default Construct Method.
	 */
	public WrapperTag() {
		super();
		init();
	}

	/**
	 * Set all values to default value.
	 */
	private void init() {
		entireInfo = null;
		contextPath = null;
		array = null;
		var = null;
		attribute = null;
		message = null;
		printCount = 0;
		tablePaged = false;
		bodyContent = null;
		tableTag = null;
		if (sb.length()>0) sb.delete(0, sb.length());
	}

	/**
	 * Resolves the list data; the body is skipped when no data is available.
	 */
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest)(pageContext.getRequest());
		contextPath = request.getContextPath();
		int forward = EVAL_BODY_BUFFERED;
		// Sources are checked in priority order: array, then var, then attribute, then the default
		// request attribute.
		if (array!=null) {
			IFDisplayDataDAO dao = DisplayDataDAOFactory.getInstanceForArray();
			DisplayComponent displayComponent = new DisplayComponent(dao);
			entireInfo = displayComponent.execute(array, request);
			// In print mode the print pages are those of the table's pageSize, which the table
			// applies on the body's first run. Here the array is paged at 1 row a page, so only a
			// page past the last row is refused before that run.
			if (entireInfo!=null&&entireInfo.getCtrlInfo().getPrintInfo().isPrint()) {
				try {
					ControlInfo cif = new ControlInfo(request);
					cif.getPageInfo().setPageSize(1);
					entireInfo = displayComponent.execute(array, cif);
				}catch (Exception e) {
					throw new JspTagException(e.getMessage());
				}
			}
		}
		else if (var!=null) entireInfo = var;
		else if (attribute!=null) {
			// A request attribute of another type is caught here. It is logged and the body is
			// skipped, without removing the default attribute.
			try {
				entireInfo = (EntireInfo)pageContext.getRequest().getAttribute(attribute);
			}catch (Exception e) {
				message = Resources.getMessage("display.tag.WrapperTag.doStartTag.exception.attribute");
				Logx.exception("display.tag.WrapperTag", "doStartTag", message);
				new JspTagException(message).printStackTrace();
				return SKIP_BODY;
			}
			// A missing named attribute returns at once. The default attribute is left in the
			// request.
			if (entireInfo==null) return SKIP_BODY;
		}
		else{
			entireInfo = (EntireInfo)pageContext.getRequest().
			getAttribute("___sxDisplayEntireInfo");
			// With no data the body is skipped, but the default attribute is still removed below.
			if (entireInfo==null) forward = SKIP_BODY;
		}
		// The default attribute is consumed, so a later WrapperTag in the same request does not
		// read it again.
		pageContext.getRequest().removeAttribute("___sxDisplayEntireInfo");
		// In print mode without print data, the page is replaced by a script that alerts and
		// closes the window.
		if (entireInfo!=null&&entireInfo.getCtrlInfo().getPrintInfo().isPrint()
		&&entireInfo.getPrintArray()==null) {
			appendNoPrintDataScript();
			forward = SKIP_BODY;
		}
		return forward;
	}

	/**
	 * Write the buffered output to the JspWriter.
	 */
	public int doEndTag() throws JspException {
		try {
			pageContext.getOut().write(sb.toString());
		}catch (IOException e) {
			message = Resources.getMessage("display.tag.exception.write",
						"WrapperTag");
			Logx.exception("display.tag.WrapperTag", "doEndTag", message);
			throw new JspTagException(message);
		}
		return EVAL_PAGE;
	}
	
	/**
	 * In print mode, prepares the page info and the data of the first print
	 * page before the body is evaluated.
	 */
	public void doInitBody() throws JspException {
		// getPageNums and getPrintArray are indexed in parallel by printCount. Page 0 is loaded
		// here before the first evaluation of the body.
		if (entireInfo.getCtrlInfo().getPrintInfo().isPrint()) {
			PageInfo pif = entireInfo.getCtrlInfo().getPageInfo();
			try {
				pif.init(entireInfo.getCtrlInfo().getPrintInfo().getPageNums()[printCount],
				pif.getTotalRowNum());
			}catch (Exception e) {
				message = Resources.getMessage(
				"display.config.PageInfo.exception.init");
				Logx.exception("display.tag.WrapperTag", "doInitBody", message);
				throw new JspTagException(message);
			}
			entireInfo.setDisplayArray(entireInfo.getPrintArray()[printCount]);
		}
	}

	/**
	 * Buffers the body output. In print mode, the body is evaluated again for
	 * each print page, and after the last page the buffer is wrapped in a
	 * script that prints the page.
	 */
	public int doAfterBody() throws JspException {
		int forward = SKIP_BODY;
		// The first run of an array list only lets the table page the array at its pageSize. Its
		// output is dropped, and the body runs again on the table's print pages.
		if(entireInfo.getCtrlInfo().getPrintInfo().isPrint()&&array!=null&&!tablePaged) {
			tablePaged = true;
			if (entireInfo.getPrintArray()==null) appendNoPrintDataScript();
			else {
				doInitBody();
				forward = EVAL_BODY_AGAIN;
			}
		}
		else if(entireInfo.getCtrlInfo().getPrintInfo().isPrint()) {
			sb.append("<div");
			// Every page after the first starts with a page-break class.
			if (printCount>0) sb.append(" class=\"displaypagebreak\"");
			sb.append(">");
			sb.append(bodyContent.getString().trim()).append("</div>");
			// printCount is incremented only after the page is buffered, so child tags see the
			// 0-based index of the page being rendered. PrintMessageTag relies on this.
			printCount++;
			// The body repeats while pages remain. For example, with 3 print pages it runs with
			// printCount 0, 1 and 2, and then the script is built.
			if (printCount<entireInfo.getPrintArray().length) {
				entireInfo.setDisplayArray(entireInfo.getPrintArray()[printCount]);
				PageInfo pif = entireInfo.getCtrlInfo().getPageInfo();
				try {
					pif.init(entireInfo.getCtrlInfo().getPrintInfo().getPageNums()[printCount],
					pif.getTotalRowNum());
					forward = EVAL_BODY_AGAIN;
				}catch (Exception e) {
					message = Resources.getMessage(
					"display.config.PageInfo.exception.init");
					Logx.exception("display.tag.WrapperTag", "doAfterBody", message);
					throw new JspTagException(message);
				}
			}
			else {
				// The buffered HTML becomes a single-quoted JavaScript string. Backslashes are
				// escaped first so that the list's own stay as they are. "</" is escaped so
				// that a "</script>" inside it cannot end the script block. Quotes are escaped and
				// line breaks removed so the literal stays on one line.
				replaceAll(sb, "\\", "\\\\");
				replaceAll(sb, "</", "<\\/");
				replaceAll(sb, "'", "\\'");
				replaceAll(sb, "\n", "");
				replaceAll(sb, "\r", "");
				replaceAll(sb, "\t", "");
				// The wrapper script is inserted only after escaping, so its own quotes and tags
				// stay intact.
				sb.insert(0, "<script type=\"text/javascript\">window.onload=___PrintInit;\n"
				+"function ___PrintInit(){document.title=\"打印页面\";document.body.innerHTML='");
				sb.append("';window.print();}</script>");
			}
		}
		else sb.append(bodyContent.getString());
		try {
			// The buffer is cleared so the next evaluation of the body does not repeat the
			// previous page's output.
			bodyContent.clear();
		} catch (IOException ie) {
			message = Resources.getMessage(
			"display.tag.exception.clear");
			Logx.exception("display.tag.WrapperTag", "doAfterBody", message);
			throw new JspTagException(message);
		}
		return forward;
	}

	/**
	 * the exception handle method.
	 */
	public void doCatch(Throwable e) throws Throwable {
		// Exceptions from the body are only printed, not rethrown. doFinally still resets the
		// state.
		e.printStackTrace(); 
	}

	/**
	 * finally procedure.
	 */
  public void doFinally() {
    init();
  }

  /**
   * This walks up the parent chain and returns the first WrapperTag, or the tag itself if it is
   * one. Reaching a root that is not a WrapperTag throws. A null tag returns null.
   */
  static WrapperTag getWrapperTag(Tag tag) throws JspException {
  	WrapperTag result = null;
  	if (tag!=null) {
  		if (tag.getParent()==null || tag instanceof WrapperTag) {
  			if(!(tag instanceof WrapperTag)) {
  				String msg = Resources.getMessage("display.exception.classcast", "WrapperTag");
  				Logx.exception("display.tag.WrapperTag", "getWrapperTag", msg);
  				throw new JspTagException(msg);
  			}
  			result= (WrapperTag)tag;
  		}
  		else  result=getWrapperTag(tag.getParent());
  	}
  	return result;
  }
  
  /**
   * In print mode without print data, the page is replaced by a script that alerts and closes
   * the window.
   */
  private void appendNoPrintDataScript() {
  	sb.append("<script type=\"text/javascript\">").append("window.onload=___PrintInit;\n");
  	sb.append("function ___PrintInit(){document.body.innerHTML=\"\";");
  	sb.append("alert(\"打印数据不存在\");window.close();}").append("</script>");
  }

  /**
   * For example, replacing "'" with "\'" in "a'b" gives "a\'b". The search resumes after the
   * inserted text.
   */
  private void replaceAll(StringBuffer buffer, String oldStr, String newStr) {
  	if (buffer==null||oldStr==null||newStr==null) return;
  	int index = 0;
  	//continue searching after the inserted text, which may contain oldStr
  	while ((index=buffer.indexOf(oldStr, index))!=-1) {
  		buffer.replace(index, index+oldStr.length(), newStr);
  		index += newStr.length();
  	}
  }
  
  EntireInfo getEntireInfo() {
  	return entireInfo;
  }
  
	public void setEntireInfo(EntireInfo entireInfo) {
		this.entireInfo = entireInfo;
	}
	
  /**
   * @param var The var to set.
   */
	public void setVar(EntireInfo var) {
		this.var = var;
	}
	
  /**
   * @param array The array to set.
   */
	public void setArray(String[][] array) {
		this.array = array;
	}
	
	String[][] getArray() {
		return array;
	}
	
	String getContextPath() {
		return contextPath;
	}
	
  /**
   * @param attribute The attribute to set.
   */
	public void setAttribute(String attribute) throws JspException {
		// Only "" is rejected. Whitespace is accepted as a name, and null leaves the attribute
		// unset.
		if (!"".equals(attribute)) this.attribute = attribute;
		else {
			message = Resources.getMessage("display.tag.attribute.exception.emptyString",
			"attribute", "WrapperTag");
			Logx.exception("display.tag.WrapperTag", "setAttribute", message);
			throw new JspTagException(message);
		}
	}
	
  /**
   * @return Returns the printCount.
   */
	int getPrintCount() {
		return printCount;
	}
	
	/**
	 * @return Returns the tableTag.
	 */
	TableTag getTableTag() {
		return tableTag;
	}
	
	/**
	 * @param tableTag The tableTag to set.
	 */
	void setTableTag(TableTag tableTag) {
		this.tableTag = tableTag;
	}
	
}
