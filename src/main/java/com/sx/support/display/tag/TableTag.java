/*
 * Renders a data table as HTML for a JSP page inside an enclosing WrapperTag, whose EntireInfo
 * supplies the rows plus the paging and print state. doStartTag registers this tag with the
 * wrapper, repages the wrapper's array with this tag's page size when there is one, resolves CSS
 * classes from styleId and the print overrides, and opens an outer layout table and the inner data
 * table in the shared buffer sb. The body is evaluated once; doAfterBody then writes the header,
 * rows and footer from columnList and rowList. doEndTag closes the table, adds hidden fields and
 * prompt markup, and writes the buffer out, and doFinally resets all state through init so the
 * instance can be reused.
 */
package com.sx.support.display.tag;

import com.sx.log.Logx;
import com.sx.support.display.ABSDisplayComponent;
import com.sx.support.display.DisplayComponent;
import com.sx.support.display.EntireInfo;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.dao.DisplayDataDAOFactory;
import com.sx.support.display.dao.IFDisplayDataDAO;
import com.sx.support.display.resources.Resources;
import com.sx.support.display.style.ColumnStyle;
import com.sx.support.display.style.RowStyle;
import com.sx.utility.DateTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * <p>显示数据的解析标签。</p>
 * 
 * <p>标签属性：tableClass,headClass,bodyClass,footClass,headId,bodyId,footId,align,border,width,pageSize,styleId,rest,
 * printTableClass,printHeadClass,printBodyClass,printFootClass,printHeadOnlyStart</p>
 */
public class TableTag extends BodyTagSupport implements TryCatchFinally {
	private static final long serialVersionUID = 899149338535L;
	/**
	 * Static, so one array is shared by every instance and refilled by each constructor. Each
	 * entry is a ready-made argument list for the ___senfe script call in doEndTag, and it is
	 * picked by styleNum minus 6, so style numbers 6 to 14 map to indexes 0 to 8.
	 */
	private static String[] senfe = new String[9];
	
	/*解析数据*/
	private StringBuffer sb;				//显示数据的解析中介，将要显示的HTML内容放置在里面
	
	private List<ColumnStyle> columnList;	//列信息列表
	private List<RowStyle> rowList;			//行信息列表
	private String contextPath;				//应用程序名
	/**
	 * Numeric part of styleId, set only together with it in setStyleId. init does not reset it,
	 * but it is read only while styleId is non-null.
	 */
	private String styleNum;				//tableClass的后缀数字
	private String message;					//消息信息
	/**
	 * Rows of the current page, filled in doAfterBody and read again in doEndTag to decide whether
	 * the prompt markup is needed.
	 */
	private String[][] arr;					//整理后的保存显示信息的二维数组
	/**
	 * Form element name to the values still to be checked. setChecked removes each value it uses,
	 * and createHiddens emits whatever is left over.
	 */
	private Map<String,List<String>> formElem;//保存有value值的form元素的Map
	/**
	 * One entry of senfe, chosen in doStartTag for style numbers 6 and up; when it is non-null,
	 * doEndTag emits the ___senfe call.
	 */
	private String tempSenfe;				//选择不同表格样式的js函数
	
	/*自定义Tag的属性*/
	protected String tableClass;			//表格样式名
	protected String headClass;				//表头样式名
	protected String bodyClass;				//主体样式名
	protected String footClass;				//脚注样式名
	protected String styleId;				//快捷变量
	protected String headId;				//表头的节点ID
	protected String bodyId;				//主体部分的节点ID
	protected String footId;				//脚注的节点ID
	protected String border;				//表格边框
	protected String align;					//表格对齐方式
	protected String width;					//表格宽度
	/**
	 * 0 means unset. It must be set to a positive value when the wrapper carries an array,
	 * otherwise doStartTag throws.
	 */
	protected int pageSize;					//表格每页的记录数
	/**
	 * Raw attribute text appended to the inner table tag as given, with no escaping.
	 */
	protected String rest;					//表格的元素设置串
	protected String printTableClass;		//打印表格的样式名
	protected String printHeadClass;		//打印表头的样式名
	protected String printBodyClass;		//打印主体的样式名
	protected String printFootClass;		//打印脚注的样式名
	protected boolean printHeadOnlyStart;	//打印时，只显示开始页的表头
	
	
	public TableTag(){
		senfe[0] = "\"#fafff3\",\"#fff\",\"#edffd3\",\"#d5ff98\"";
		//浅兰 白色 淡兰 浅兰 深兰 黑色 白色
		senfe[1] = "\"#f6fbff\",\"#fff\",\"#d5fafe\",\"#7ed4ef\",\"#0084ff\",\"#000\",\"#fff\"";
		//无色 白色 瑕黄 浅黄 琥黄 黑色 琥褚
		senfe[2] = "\"#fffcf6\",\"#fff\",\"#fff4e1\",\"#feffc3\",\"#eb6f00\",\"#000\",\"#a74200\"";
		//无色 白色 橙色 浅橙 深橙 黑色 腥红
		senfe[3] = "\"#fff6f2\",\"#fff\",\"#ffe7dd\",\"#ffc4ad\",\"#eb6f00\",\"#000\",\"#ff4e00\"";
		//无色 白色 淡紫 浅紫 深紫 黑色 浅紫
		senfe[4] = "\"#f0f3ff\",\"#fff\",\"#d0dbff\",\"#a2b3ee\",\"#001a72\",\"#000\",\"#ffffff\"";
		senfe[5] = "\"#fffaee\",\"#fff\",\"#ffeab9\",\"#ffda81\",\"#f00\",\"#000\",\"#c10000\"";
		senfe[6] = "\"#f3faff\",\"#fff\",\"#9ae5fa\",\"#4e8bb7\",\"#00398f\",\"#000\",\"#fff\"";
		senfe[7] = "\"#e0f4f5\",\"#fff\",\"#71f0ff\",\"#29b5d8\",\"#007677\",\"#000\",\"#fff\"";
		senfe[8] = "\"#fff3f3\",\"#fff\",\"#ffd3d3\",\"#ffa6a6\",\"#f00\",\"#000\",\"#fff\"";
		
		// The buffer and both lists are created before init runs, because init calls length and
		// size on them and would fail on null.
		sb = new StringBuffer();
		this.columnList = new ArrayList<ColumnStyle>();
		this.rowList = new ArrayList<RowStyle>();
		
		init();
	}
	
	/**
	 * 初始化对象属性，一般用于构造函数和释放执行
	 */
	private void init(){
		// Resets every attribute to its default. The buffer, lists and form map are emptied in
		// place rather than replaced, so the references handed out by the package-private getters
		// stay valid.
		this.tableClass = "";
		this.headClass = "";
		this.bodyClass = "";
		this.footClass = "";
		this.printTableClass = null;
		this.printHeadClass = null;
		this.printBodyClass = null;
		this.printFootClass = null;
		this.styleId = null;
		this.headId = "___TableHead";
		this.bodyId = "___TableBody";
		this.footId = "___TableFoot";
		this.border = "0";
		this.align = "center";
		this.width = "95%";
		this.pageSize = 0;
		this.rest = null;
		this.tempSenfe = null;
		this.contextPath = null;
		this.message = null;
		this.arr = null;
		this.printHeadOnlyStart = false;
		
		if(this.sb.length() > 0)
			this.sb.delete(0, this.sb.length());
		
		if(this.columnList.size() > 0)
			this.columnList.clear();
		
		if(this.rowList.size() > 0)
			this.rowList.clear();
		
		// formElem is the map passed to setFormElem, so clearing it also empties that caller's
		// map. It stays null until that setter is called.
		if(this.formElem != null && this.formElem.size() > 0)
			this.formElem.clear();
	}
	
	public int doStartTag() throws JspException{
		// The wrapper must be found first: it supplies the EntireInfo, the context path and the
		// print page index that all later steps use.
		WrapperTag father = WrapperTag.getWrapperTag(this);
		EntireInfo info = father.getEntireInfo();
		
		this.contextPath = father.getContextPath();
		
		//将此TableTag对象传递给WrapperTag
		father.setTableTag(this);
		//check for array.
		if(null != father.getArray()) {
			//check pageSize
			if(this.pageSize <= 0) {
				// Also reached when pageSize was never set, since init leaves it at 0.
				String message = Resources.getMessage("display.tag.attribute.exception.integer", "pageSize", "positive integer or not set");
				Logx.message("display.tag.TableTag", "doStartTag", message);
				throw new JspTagException(message);
			}
			
			//set DisplayControlInfo: a fresh one from the request, since the wrapper's run has
			//already clamped its page to the default page size.
			ControlInfo cif = null;
			try{
				// A fresh ControlInfo is built so that this tag's page size applies instead of the
				// page the wrapper has already clamped.
				cif = new ControlInfo((HttpServletRequest)pageContext.getRequest());
			}catch(Exception e){
				throw new JspTagException(e.getMessage());
			}
			cif.getPageInfo().setPageSize(this.pageSize);
			IFDisplayDataDAO dao = DisplayDataDAOFactory.getInstanceForArray();
			ABSDisplayComponent component = new DisplayComponent(dao);
			// The recomputed info replaces the wrapper's copy, so doAfterBody and doEndTag read
			// the rows paged with this tag's pageSize.
			info = component.execute(father.getArray(), cif);
			//in print mode, show the print page that the wrapper is on
			if(cif.getPrintInfo().isPrint() && info.getPrintArray() != null)
				info.setDisplayArray(info.getPrintArray()[father.getPrintCount()]);
			father.setEntireInfo(info);
		}
		
		//与表格样式相关的内容设置
		if(this.styleId != null){
			//默认htmltable的表格样式
			if(this.tableClass == null || "".equals(this.tableClass)){
				// Example: styleId "7b" gives styleNum "7" and tableClass "displaytableline7
				// displaytblink7". styleNum is appended as stored, so "05" keeps its leading zero
				// here while parseInt reads it as 5.
				this.tableClass = new StringBuffer("displaytableline").append(this.styleNum).append(" displaytblink").append(this.styleNum).toString();
				// Style numbers below 6 get an extra hover class. Numbers 6 to 14 instead load
				// overtable.js and keep the matching color list for doEndTag, for example 7
				// selects senfe[1].
				if(Integer.parseInt(this.styleNum) < 6){
					this.tableClass += new StringBuffer(" displayovertd").append(this.styleNum).toString();
				}else{
					sb.append("<script type=\"text/javascript\" src=\"").append(this.contextPath);
					//当styleId属性设置为1~5之外的其他值时，只是选择不同的网格的颜色，以突出实现了表格的网格
					//的样式同时，对每个单元格增加鼠标移至时的提示功能，调用该提示功能必须引用js文件
					sb.append(Resources.getMessage("display.file.jsFilename")).append("overtable.js\"></script>\n");
					this.tempSenfe = senfe[Integer.parseInt(this.styleNum)-6];
				}
			}
			if(this.headClass == null || "".equals(this.headClass)){
				this.headClass = new StringBuffer("displaytablehead").append(this.styleNum).toString();
			}
		}
		
		//处理打印设置
		if(info.getCtrlInfo().getPrintInfo().isPrint()){
			if(this.printTableClass != null){
				this.tableClass = this.printTableClass;
			}
			if(this.printHeadClass != null){
				this.headClass = this.printHeadClass;
			}
			if(this.printBodyClass != null){
				this.bodyClass = this.printBodyClass;
			}
			if(this.printFootClass != null){
				this.footClass = this.printFootClass;
			}
		}
		
		//display outer table
		sb.append("<table").append(" width=\"").append(this.width);
		// The outer table is a fixed layout wrapper: border 0, centered. The border, align and
		// width attributes apply only to the inner data table.
		sb.append("\" border=\"").append("0").append("\" align=\"").append("center").append("\"");
		sb.append(" cellpadding=\"0\" cellspacing=\"0\"><tr><td>");
		sb.append("<table border=\"").append(this.border).append("\"");
		sb.append(" align=\"").append(this.align).append("\" cellpadding=\"0\" cellspacing=\"0\"");
		sb.append(" width=\"100%\"");
		if(this.tableClass != null && !"".equals(this.tableClass)){
			sb.append(" class=\"").append(this.tableClass).append("\"");
		}
		if(this.rest!=null && !this.rest.equals("")){
			sb.append(" ").append(this.rest);
		}
		
		// The inner table is left open here. doAfterBody appends its thead, tbody and tfoot, and
		// doEndTag closes it.
		sb.append(">");
		
		//缓存标签体内容，在doEndTag中与表格一起输出
		return EVAL_BODY_BUFFERED;
	}
	
	public int doEndTag() throws JspException{
		WrapperTag father = WrapperTag.getWrapperTag(this);
		EntireInfo info = father.getEntireInfo();
		
		// Closes the inner table opened in doStartTag. Everything the body wrote to sb during
		// doAfterBody sits between these two points.
		sb.append("</table>");
		
		//在主体内创建页面相应的隐藏域
		this.sb.append(this.createHiddens()).append("\n");
		
		//处理主体内容，创建鼠标移位提示表格
		if(this.arr!=null && this.arr.length>0){
			if(!info.getCtrlInfo().getPrintInfo().isPrint()){
				// The floating div and prompt table are the target filled by ___SetDivContent on
				// hover. They are skipped when printing or when the page has no rows.
				this.sb.append("<div id=\"___CellContentDiv\" class=\"").append(this.tableClass).append("\"");
				this.sb.append(" style=\"position:absolute;background-color:transparent;width:100px;border:none;\">");
				this.sb.append("<table id=\"___PromptTable\" width=\"100%\" border=\"0\"");
				this.sb.append(" cellspacing=\"0\" cellpadding=\"2\" style=\"background-color:white;\">");
				this.sb.append("<tbody id=\"___PromptData\" align=\"center\"></tbody></table></div>\n");
			
				if(this.tempSenfe != null){
					this.sb.append("<script type=\"text/javascript\">___senfe(\"").append(this.bodyId).append("\",");
					this.sb.append(tempSenfe).append(");</script>\n");
				}
			}
		}
		
		/*关联BodyTag*/
		sb.append(this.bodyContent.getString().trim()).append("</td></tr></table>\n");
		this.bodyContent.clearBody();
		
		try{
			pageContext.getOut().write(sb.toString().trim());
		}catch(IOException e){
			this.message = Resources.getMessage("display.tag.exception.write", "TableTag");
			Logx.exception("display.tag.TableTag", "doAfterBody", message);
	        throw new JspTagException(this.message);
		}
		
		return EVAL_PAGE;
	}
	
	public void doInitBody() throws JspException{
	}
	
	public int doAfterBody() throws JspException{
		// Runs after the body has been evaluated once, so the column and footer definitions are
		// already in columnList and rowList. Unlike the other methods, the parent is cast directly
		// instead of looked up.
		WrapperTag father = (WrapperTag)getParent();
		EntireInfo info = father.getEntireInfo();
		
		arr = info.getDisplayArray();
		
		int i,j;
		String temp = null;
		ColumnStyle columnStyle = null;
		RowStyle rowStyle = null;
		
		// With no columns nothing is written: no header, no body and no footer, not even the
		// no-records row.
		if(this.columnList.size() > 0){
			sb.append("  <thead id=\"").append(this.headId).append("\"");
			//只在开始页显示表头
			if(info.getCtrlInfo().getPrintInfo().isPrint() && this.printHeadOnlyStart 
				&& father.getPrintCount()!=0){
				sb.append(" style=\"display:none;\"");
			}
			sb.append(">\n");
			sb.append("    <tr");
			if(this.headClass != null && !"".equals(this.headClass)){
				sb.append(" class=\"").append(this.headClass).append("\"");
			}
			sb.append(">\n");
			
			for(i=0; i<this.columnList.size(); i++){
				columnStyle = this.columnList.get(i);
				
				sb.append("      <td");
				if(columnStyle.getWidth()!=null && !"".equals(columnStyle.getWidth())){
					sb.append(" width=\"").append(columnStyle.getWidth()).append("\"");
				}
				if(columnStyle.getHeadRest()!=null && !columnStyle.getHeadRest().equals("")){
					sb.append(" ").append(columnStyle.getHeadRest());
				}
				
				//排序列添加点击事件和排序标识图片
				if(!info.getCtrlInfo().getPrintInfo().isPrint()
					&& columnStyle.isSortOrder()){
					// The column index i is passed to the script, so it must match the column's
					// position in columnList.
					sb.append(" onclick=\"___SetOrder(").append(i).append(",'").append(this.headId);
					sb.append("','").append(this.bodyId).append("');\"");
				}
				sb.append(">").append(columnStyle.getTitle());
				if(!info.getCtrlInfo().getPrintInfo().isPrint() && columnStyle.isSortOrder()){
					// Three sort marker images are written; only the third is visible at first,
					// and the others are left for the script to switch.
					sb.append("<img src=\"").append(this.contextPath).append(Resources.getMessage("display.file.cssFilename"));
					sb.append("1.gif\" style=\"display:none;\"/>");
					sb.append("<img src=\"").append(this.contextPath).append(Resources.getMessage("display.file.cssFilename"));
					sb.append("2.gif\" style=\"display:none;\"/>");
					sb.append("<img src=\"").append(this.contextPath).append(Resources.getMessage("display.file.cssFilename"));
					sb.append("3.gif\"/>");
				}
				sb.append("</td>\n");
			}
			
			sb.append("    </tr>\n");
			sb.append("  </thead>\n");
			
			/***********************解析主体部分***************************/
			sb.append("  <tbody");
			if(this.bodyId != null && !"".equals(this.bodyId)){
				sb.append(" id=\"").append(this.bodyId).append("\"");
			}
			
			temp = "";
			if(this.bodyClass != null && !"".equals(this.bodyClass)){
				temp = this.bodyClass;
			}
			if(!"".equals(temp))
				sb.append(" class=\"").append(temp).append("\"");
			
			sb.append(">\n");
			
			//解析数据区域
			if(this.arr!=null && this.arr.length>0){//若数组元素为0，则表示此时没有数据
				// i indexes the row on the current page, and j indexes the column in columnList
				// order.
				for(i=0; i<this.arr.length; i++){
					sb.append("    <tr>\n");
					for(j=0; j<this.columnList.size(); j++){
						columnStyle = this.columnList.get(j);
						
						// 为了支持分页打印中只在开始页显示表头，将各列宽度设为固定
						sb.append("      <td");
						//only when printHeadOnlyStart is true and this is not the first print page, fix the width
						if(info.getCtrlInfo().getPrintInfo().isPrint() && this.printHeadOnlyStart
							&& father.getPrintCount()!=0 && columnStyle.getWidth()!=null 
							&& !"".equals(columnStyle.getWidth()))
							sb.append(" width=\"").append(columnStyle.getWidth()).append("\"");
						
						// Only the three known values become an align attribute; any other value
						// is dropped without error.
						if("center".equals(columnStyle.getAlign())
							|| "left".equals(columnStyle.getAlign())
							|| "right".equals(columnStyle.getAlign()))
								sb.append(" align=\"").append(columnStyle.getAlign()).append("\"");

						if(columnStyle.getRest()!=null && !"".equals(columnStyle.getRest())){
							sb.append(" ").append(columnStyle.getRest());
						}
						
						//为单元格添加事件
						if(!info.getCtrlInfo().getPrintInfo().isPrint() && columnStyle.isWordBreak()){
							sb.append(" onmouseover=\"___SetDivContent(this);\" onmouseout=\"___ClearDivContent();\"");
							sb.append(" class=\"idDIV\"");
						}
						sb.append("><div");
						
						//设置DIV标签的宽度
						if(!info.getCtrlInfo().getPrintInfo().isPrint() && columnStyle.isWordBreak()){
							sb.append(" style=\"width:").append(columnStyle.getDisplayWidth()).append(";\"");
						}
						sb.append(">");
						
						temp = null;
						//序号
						if(columnStyle.getType()==ColumnTag.TYPE_SEQNUM){
							//在打印状态下的序号改变
							if(info.getCtrlInfo().getPrintInfo().isPrint()){
								// Print numbering continues across print pages. Example: print
								// count 2, print page size 20 and i 0 give 41. On screen it is the
								// page's start row plus i, for example start row 11 and i 0 give
								// 11.
								temp = String.valueOf(father.getPrintCount()
										*info.getCtrlInfo().getPrintInfo().getPageSize()
										+ i + 1);
							}else{
								temp = String.valueOf(info.getCtrlInfo().getPageInfo().getStartRowNum() + i);
							}
						//全选框
						}else if(columnStyle.getType()==ColumnTag.TYPE_JSP){
							//获取模板中指定的html内容(id,name,value)
							temp = columnStyle.getTemp()[i];
						//数据区域
						}else if(columnStyle.getType()==ColumnTag.TYPE_NORMAL){
							// Plain data is always HTML-escaped. A null value stays null, which
							// leaves the cell empty.
							temp = escapeHtml(arr[i][columnStyle.getDisplayValueIndex()]);
						}else if(columnStyle.getType()==ColumnTag.TYPE_HTML){
							try{
								//1. 解析BODY内容
								temp = this.parseBody(columnStyle.getBody(), arr[i]);
								if(columnStyle.getFormElemName() != null){
									//2. 选中CHECKBOX\RADIO
									temp = this.setChecked(temp, columnStyle.getFormElemName());
								}
							}catch(JspException je){
								this.message = Resources.getMessage("display.tag.TableTag.doAfterBody.exception.change", String.valueOf(i), String.valueOf(j));
								Logx.exception("display.tag.TableTag", "doAfterBody", message);
								throw je;
							}
						}
						// The mask runs after any column type, on the value computed above.
						// changeForMask passes null or empty values through unchanged.
						if(columnStyle.getMask()!=null && !"".equals(columnStyle.getMask())){
							try{
								temp = this.changeForMask(temp, columnStyle.getMask());
							}catch(JspException je){
								this.message = Resources.getMessage("display.tag.TableTag.doAfterBody.exception.change", String.valueOf(i), String.valueOf(j));
								Logx.exception("display.tag.TableTag", "doAfterBody", message);
								throw je;
							}
						}
						if(temp != null)
							sb.append(temp);
						sb.append("</div></td>\n");
					}
					sb.append("    </tr>\n");
				}
			}
			sb.append("  </tbody>\n");
			sb.append("  <tfoot").append(" id=\"").append(this.footId).append("\"");
			if(this.footClass!=null && !"".equals(this.footClass)){
				sb.append(" class=\"").append(this.footClass).append("\"");
			}
			sb.append(">");
			//处理脚注
			if(this.arr!=null && this.arr.length>0){
				// Footer rows are written only when the page has rows, and their bodies are
				// appended raw. An empty page instead gets one row spanning every column with a
				// fixed no-records message.
				for(i=0; i<this.rowList.size(); i++){
					rowStyle = this.rowList.get(i);
					sb.append("    <tr>\n").append(rowStyle.getBody()).append("\n    </tr>\n");
				}
			}else{
				//如果没有记录，则标识出来
				sb.append("    <tr><td colspan=\"").append(this.columnList.size()).append("\">");
				sb.append("无符合查询条件的记录").append("</td></tr>");
			}
			sb.append("  </tfoot>\n");
		}
		
		//主要用于处理整理后的Web显示数据
		return SKIP_BODY;
	}
	
	public void release(){
	}
	
	/*TryCatchFinally*/
	public void doCatch(Throwable t) throws Throwable {
		//不处理异常，继续向上抛出异常，由容器处理
		throw t;
	}
	
	/**
	 * Runs after every use, including when an exception was thrown, so the attributes, buffer and
	 * lists never carry over to the next use of this instance.
	 */
	public void doFinally() {
		//重新初始化实例变量
		this.init();
	}
	
	/*===============自定义标签属性的setter Method=============*/
	/**
	 * 设置表格的样式。<p>
	 * tableClass属性，指定该表的样式，不能为空。
	 * @param 	tableClass 表格样式
	 * @throws	JspException 
	 */
	public void setTableClass(String tableClass) throws JspException {
		// Every non-empty-string setter here trims first and rejects a value that is blank after
		// trimming. A null value would fail at trim.
		String tempTableClass = tableClass.trim();
		
		if(!"".equals(tempTableClass)){
			this.tableClass = tempTableClass;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.emptyString", "tableClass", "TableTag");
			Logx.exception("display.tag.TableTag", "setTableClass", message);
	        throw new JspTagException(this.message);
		}
	}
	
	/**
	 * 设置表头的节点ID。<p>
	 * 可以用来获取表头的HTML节点，不能为空。
	 * @param 	headId 表头的节点ID
	 * @throws	JspException 
	 */
	public void setHeadId(String headId) throws JspException {
		String tempId = headId.trim();
		
		if(!"".equals(tempId)){
			this.headId = tempId;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.emptyString", "headId", "TableTag");
			Logx.exception("display.tag.TableTag", "setHeadId", message);
	        throw new JspTagException(this.message);
		}
	}

	/**
	 * 设置表格主体的节点ID。<p>
	 * 不能为空。
	 * @param 	bodyId 表格主体的节点id
	 * @throws	JspException 
	 */
	public void setBodyId(String bodyId) throws JspException {
		String tempId = bodyId.trim();
		
		if(!"".equals(tempId)){
			this.bodyId = tempId;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.emptyString", "bodyId", "TableTag");
			Logx.exception("display.tag.TableTag", "setBodyId", message);
	        throw new JspTagException(this.message);
		}
	}
	
	/*===============自定义标签属性的getter/setter Method end=============*/	
	
	/**
	 * 获取列信息列表
	 * @return columnList 包括页面内所有ColumnStyle对象的列表
	 */
	List<ColumnStyle> getColumnList(){
		return this.columnList;
	}

	/**
	 * 设置表格的对齐方式。其取值范围有：left、center、right。<p>默认值为center
	 * @param 	align 表格的对齐方式
	 * @throws	JspException
	 */
	public void setAlign(String align) throws JspException {
		// Case is ignored: "Left" is stored as "left". Anything other than left, center or right
		// is rejected.
		String tempAlign = align.trim().toLowerCase();
		
		if("left".equals(tempAlign) || "center".equals(tempAlign) || "right".equals(tempAlign)){
			this.align = tempAlign;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.error", "setAlign", "TableTag");
			Logx.exception("display.tag.TableTag", "setAlign", message);
	        throw new JspTagException(this.message);
		}
	}

	/**
	 * 设置表格边框的宽度。<p>默认值为0
	 * @param 	border 表格边框的宽度
	 * @throws	JspException 
	 */
	public void setBorder(String border) throws JspException {
		//java中的正则表达式，详见java.util.regex.Pattern
		String tempBorder = border.trim();
		
		// Only digits are accepted: "2" passes, while "2px" and "-1" are rejected.
		if(tempBorder.matches("^\\d+$")){
			this.border = tempBorder;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.integer", "border", "TableTag", "Integer");
			Logx.exception("display.tag.TableTag", "setBorder", message);
	        throw new JspTagException(this.message);
		}
	}

	/**
	 * 设置表格的宽度。<p>默认值为：95%
	 * @param 	width 表格的宽度
	 * @throws	JspException 
	 */
	public void setWidth(String width) throws JspException {
		String tempWidth = width.trim();
		
		// Digits with an optional percent sign are accepted: "600" and "80%" pass, "80px" does
		// not.
		if(tempWidth.matches("^\\d+%?$")){
			this.width = tempWidth;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.error", "width", "TableTag");
			Logx.exception("display.tag.TableTag", "setWidth", message);
	        throw new JspTagException(this.message);
		}
	}
	
	/**
	 * 返回表格显示的记录数
	 * @return pageSize 表格显示的记录数
	 */
	int getPageSize(){
		return this.pageSize;
	}
	
	/**
	 * 设置表格每页显示的记录数，必须为正整数
	 * @param 	pageSize 表格显示的记录数
	 * @throws	JspException 
	 */
	public void setPageSize(int pageSize) throws JspException {
		// Zero and negative values are rejected here. The 0 default from init is still possible
		// when the attribute is never set.
		if(pageSize > 0){
			this.pageSize = pageSize;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.integer", "pageSize", "TableTag", "positive Integer");
			Logx.exception("display.tag.TableTag", "setPageSize", message);
	        throw new JspTagException(this.message);
		}
	}
		
	/**
	 * 设置表头的样式。
	 * <p>如果不设置表头的样式且设置了styleId，表头样式为displaytablehead+styleNum。<p>如：displaytablehead5
	 * @param 	headClass 表头的样式
	 * @throws	JspException 
	 */
	public void setHeadClass(String headClass) throws JspException {
		String tempHeadClass = headClass.trim();
		
		if(!"".equals(tempHeadClass)){
			this.headClass = tempHeadClass;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.emptyString", "headClass", "TableTag");
			Logx.exception("display.tag.TableTag", "setHeadClass", message);
	        throw new JspTagException(this.message);
		}
	}

	/**
	 * 设置表格主体显示的样式。不能为空。
	 * @param 	bodyClass 表格主体显示的样式
	 * @throws	JspException
	 */
	public void setBodyClass(String bodyClass) throws JspException {
		String tempBodyClass = bodyClass.trim();
		
		if(!"".equals(tempBodyClass)){
			this.bodyClass = tempBodyClass;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.emptyString", "bodyClass", "TableTag");
			Logx.exception("display.tag.TableTag", "setBodyClass", message);
	        throw new JspTagException(this.message);
		}
	}

	/**
	 * 修改用户要求显示的进行特殊处理的数据。
	 * 包括把时间：yyyyMMdd-->yyyy/MM/dd。(more)
	 * @param value 待处理的字符串值
	 * @param mask 处理方式
	 * @return	返回被处理过的字符串，若value的值为null或空字符串，则返回value的值
	 * @throws JspException 
	 */
	private String changeForMask(String value, String mask) throws JspException{
		
		String result = value;
		// Only the three known masks change the value. Any other mask, and a null or empty value,
		// return the input as is.
		if(value!=null && !"".equals(value)){
			try{
				if("date1".equals(mask)){
					// date1 and date2 both read yyyyMMdd and differ only in the separator of the
					// output. A value that DateTools cannot parse ends in a JspTagException.
					result = new DateTools().fmtDate(value, "yyyyMMdd", "yyyy-MM-dd");
				}else if("date2".equals(mask)){
					result = new DateTools().fmtDate(value, "yyyyMMdd", "yyyy/MM/dd");
				}else if("date3".equals(mask)){
					// date3 keeps only the date part of a yyyyMMddHHmmss value.
					result = new DateTools().fmtDate(value, "yyyyMMddHHmmss", "yyyy-MM-dd");
				}
			}catch(Exception e){
				this.message = Resources.getMessage("display.tag.TableTag.changeForMask.exception.change");
				Logx.exception("display.tag.TableTag", "changeForMask", message);
				throw new JspTagException(this.message);
			}
		}
		
		return result;
	}
	
	/**
	 * 按照用户指定的模板，替换相应的字段。<p>
	 * 即：将主体中指定含有字段替换成相应的数据字段（存放在数组中），模板必须用"#"和"#"引起来。如果输出字符“#”，以"##"作为输出。
	 * @param body 模板内容
	 * @param row 所在此行的二维数组的一维数据
	 * @return 返回已经被替换了的内容，result
	 * @throws JspException 
	 */
	private String parseBody(String body, String[] row) throws JspException{
		String result = "";
		
		try{
			// The template is split on "#", so pieces at odd indexes sit between a pair of "#" and
			// are column indexes into the row. Example: "<a>#2#</a>" gives ["<a>", "2", "</a>"],
			// and piece 1 becomes the escaped row[2]. An empty odd piece comes from "##" and is
			// turned back into a literal "#". The limit -1 keeps a trailing empty piece, so a
			// template ending in "#2#" still closes its pair.
			String[] arr = body.split("#", -1);
			// With fewer than three pieces there is no "#" pair, so nothing is substituted.
			if(arr.length > 2){//下标从1开始到arr.length取#里的值
				for(int i=1; i<arr.length; i+=2){
					if(arr[i] != null){
						if(!"".equals(arr[i])){
							// A piece that is not a number, or an index outside the row, throws.
							// The catch below turns that into a JspTagException, which doAfterBody
							// logs with the row and column.
							arr[i] = escapeHtml(row[Integer.parseInt(arr[i])]);
						}else{
							arr[i] = "#";
						}
					}
				}
			}
			
			for(int i=0; i<arr.length; i++){
				// The pieces are joined back in order, with odd pieces now holding the escaped
				// data or a literal "#".
				result = result.concat(arr[i]);
			}
		}catch(Exception e){
			this.message = Resources.getMessage("display.tag.TableTag.parseBody.exception.change");
			Logx.exception("display.tag.TableTag", "parseBody", message);
			throw new JspTagException(this.message);
		}
		
		return result;
	}
	
	/**
	 * 检查checkbox和radio的值，如果与form表中对应的值相同，则同种类型的仅选择一项 <p>
	 * 选中后从form元素的列表中删除该值。
	 * @param checkStr 待替换的字符串
	 * @param names form元素的名称
	 * @return	返回空字符串或字符串result
	 */
	private String setChecked(String checkStr, String[] names){
		String result = "";
		
		if(checkStr != null && !"".equals(checkStr)){
			
			List<String> list = null;
			Iterator<String> iterator = null;
			String nameStr = null;
			String temp = null;

			// Splitting on "/>" gives one piece per self-closing element, so " checked" can be
			// added just before each element's closing. Example: with formElem {id:[3]}, <input
			// name="id" value="3"/> becomes <input name="id" value="3" checked/> and the list for
			// id becomes empty.
			String[] arr = checkStr.split("/>");
			
			for(int i=0; i< arr.length; i++){
				if(!"".equals(arr[i])){
					//对checkbox和radio的解析，在checkbox之前没有[name=]的情形自动忽略
					for(int j=0; j<names.length; j++){
						// Only names that have a list in formElem are tried, and the first name
						// found in the piece wins; the break below stops the search after it.
						// formElem must be set whenever names are given.
						if(this.formElem.get(names[j]) != null){
							nameStr = new StringBuffer("name=\"").append(names[j]).append("\"").toString();
							//如果找到name属性
							if(arr[i].indexOf(nameStr) != -1){
								list = this.formElem.get(names[j]);
								
								iterator = list.iterator();
									while(iterator.hasNext()){
										temp = iterator.next();
										
										if(temp != null){
											// The stored value is escaped before the comparison,
											// because templates carry escaped row data from
											// parseBody.
											if(arr[i].indexOf(new StringBuffer("value=\"").append(escapeHtml(temp)).append("\"").toString()) != -1){
												arr[i] += " checked";
												//删除list中对应的元素
												list.remove(temp);
												break;
											}
										}
									}
								break;
							}
						}
					}
					
					//原字符串不以"/>"结尾时，最后一段不补"/>"
					if(checkStr.endsWith("/>") || i != arr.length - 1)
						arr[i] += "/>";
				}
			}
			
			for(int i=0; i<arr.length; i++){
				result += arr[i];
			}
		}
		
		return result;
	}
	
	/**
	 * 获取form表中含有的元素，把他显示到主体下方。<p>
	 * 如果页面含有用户定义form元素的Tag标签，则把此form元素以隐藏域加进到页面里，返回时提供保留。
	 * @return 隐藏域的元素字符串
	 */
	private String createHiddens(){
		StringBuffer hidden = new StringBuffer();
		
		// Writes one hidden input per value that setChecked did not use, so selections whose rows
		// are not on this page are still submitted. Example: {id:[3,7]} with row 3 shown gives one
		// hidden input with value 7.
		if(this.formElem!=null && this.formElem.size() > 0){
			
			//此formElem在setChecked方法中已使用过，已选中的值已被删除。
			Set<String> set = this.formElem.keySet();
			Iterator<String> iterator = set.iterator();
			
			String key = null;
			List<String> list = null;
			while(iterator.hasNext()){
				key = iterator.next();
				if(key != null && this.formElem.get(key) != null){
					list = this.formElem.get(key);
					for(int i=0; i<list.size(); i++){
						if(list.get(i) != null){
							// Both name and value are escaped because they come from form data and
							// are placed inside quoted attributes.
							hidden.append("<input type=\"hidden\" name=\"").append(escapeHtml(key)).append("\"");
							hidden.append(" value=\"").append(escapeHtml(list.get(i))).append("\"/>");
						}
					}
				}
			}
		}
		
		return hidden.toString();
	}
		
	public void setRest(String rest){
		// Stored trimmed but not escaped, and written into the inner table tag as is.
		this.rest = rest.trim();
	}
	
	/**
	 * 将文本中的HTML特殊字符转换为实体
	 * @param value 待转换的文本
	 * @return 转换后的文本，若value为null则返回null
	 */
	private static String escapeHtml(String value){
		// Escapes the five characters that matter in element text and quoted attributes; for
		// example a<b becomes a&lt;b. Used for cell data, template values, value matching and
		// hidden fields.
		if(value == null)
			return null;
		StringBuilder out = new StringBuilder(value.length());
		for(int k=0; k<value.length(); k++){
			char c = value.charAt(k);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * 表单模板的快捷变量。<p>
	 * 快捷变量有：1~5（包括5）：内置的可选样式；6~14：选择不同的网格颜色，并为单元格增加提示功能。
	 * @return styleId 快捷变量
	 */
	public String getStyleId(){
		return this.styleId;
	}
	
	/**
	 * 设置表格的快捷变量。<p>取值为0到14的一位或两位数字，可带后缀b。
	 * @param 	styleId 表格的快捷变量
	 * @throws	JspException 
	 */
	public void setStyleId(String styleId) throws JspException {
		//java中的正则表达式，详见java.util.regex.Pattern
		String temp = styleId.trim();
		
		// One or two digits up to 14 are accepted, as 6 to 14 each pick one of the nine color
		// sets, with an optional trailing "b" that is stripped for styleNum. Example: "7b" gives
		// styleNum "7".
		if(temp.matches("0?[0-9]|1[0-4]")){
			//不带后缀b的样式，数字即为样式号
			this.styleId = temp;
			// String.matches tests the whole string, so "15", "7c" and "b" are all rejected.
			this.styleNum = this.styleId;
		}else if(temp.matches("(0?[0-9]|1[0-4])b")){
			//带后缀b的样式，去掉后缀取数字为样式号
			this.styleId = temp;
			this.styleNum = temp.substring(0, temp.length()-1);
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.error", "styleId", "TableTag");
			Logx.exception("display.tag.TableTag", "setStyleId", message);
	        throw new JspTagException(this.message);
		}
	}

	/**
	 * 获取表格的样式号
	 * @return styleNum 表格的样式号
	 */
	String getStyleNum(){
		// Read with the package-private getters, so other code in this package can use the same
		// style number.
		return this.styleNum;
	}

	/**
	 * 获取脚注部分的行信息对象
	 * @return rowList 一个RowStyle对象的列表
	 */
	List<RowStyle> getRowList(){
		// Package-private: the footer row list is filled from outside this class. In doAfterBody
		// each body is written as the content of one footer tr.
		return this.rowList;
	}

	/**
	 * 设置脚注的样式
	 * @param 	footClass 脚注的样式
	 * @throws	JspException
	 */
	public void setFootClass(String footClass) throws JspException {
		String tempFootClass = footClass.trim();
		
		if(!"".equals(tempFootClass)){
			this.footClass = tempFootClass;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.emptyString", "footClass", "TableTag");
			Logx.exception("display.tag.TableTag", "setFootClass", message);
	        throw new JspTagException(this.message);
		}
	}
	
	/**
	 * 设置脚注的节点ID。
	 * <p>如：footId="myTableFoot".不能为空。
	 * @param 	footId 脚注的节点ID
	 * @throws	JspException
	 */
	public void setFootId(String footId) throws JspException {
		String tempId = footId.trim();
		
		if(!"".equals(tempId)){
			this.footId = tempId;
		}else{
			this.message = Resources.getMessage("display.tag.attribute.exception.emptyString", "footId", "TableTag");
			Logx.exception("display.tag.TableTag", "setFootId", message);
	        throw new JspTagException(this.message);
		}
	}
	
	/**
	 * 设置打印状态下的打印表格样式，覆盖外部表格样式。
	 * @param 	printTableClass 打印表格的样式
	 * @throws	JspException
	 */
	public void setPrintTableClass(String printTableClass) throws JspException {
		// The print class setters trim but do not reject empty values; a non-null value replaces
		// the normal class in doStartTag only when printing.
		this.printTableClass = printTableClass.trim();
	}

	/**
	 * 设置打印状态下主体样式名，若不设置，则使用与显示状态下相同的样式
	 * @param 	printBodyClass 主体打印样式
	 * @throws	JspException
	 */
	public void setPrintBodyClass(String printBodyClass) throws JspException {
		this.printBodyClass = printBodyClass.trim();
	}

	/**
	 * 设置打印状态下脚注样式名，若不设置，则使用与显示状态下相同的样式
	 * @param 	printFootClass 脚注的打印样式
	 * @throws	JspException
	 */
	public void setPrintFootClass(String printFootClass) throws JspException {
		this.printFootClass = printFootClass.trim();
	}

	/**
	 * 设置打印状态下的表头样式。
	 * <p>如果不设置本属性，则使用与显示状态下相同的样式
	 * @param 	printHeadClass 表头样式名
	 * @throws	JspException
	 */
	public void setPrintHeadClass(String printHeadClass) throws JspException {
		this.printHeadClass = printHeadClass.trim();
	}

	/**
	 * 获取表格中用户通过ColumnTag所设置的form元素（包含checkbox或radio）
	 * @return formElem form元素的Map
	 */
	Map<String,List<String>> getFormElem() {
		// The returned map is the live one that setChecked and createHiddens read and change.
		return this.formElem;
	}

	/**
	 * 设置表格中用户通过ColumnTag所设置的form元素（包含checkbox或radio）
	 * @param formElem form元素的Map
	 */
	void setFormElem(Map<String,List<String>> formElem){
		// The map is kept by reference, not copied. setChecked removes values from its lists and
		// init clears it, and both changes are visible to whoever passed it in.
		this.formElem = formElem;
	}

	/**
	 * 只在打印的开始页显示表头
	 * <p>默认值为false
	 * @param printHeadOnlyStart 开始页是否显示表头标识
	 */
	public void setPrintHeadOnlyStart(boolean printHeadOnlyStart) {
		// Used in doAfterBody only when printing: it hides the header on print pages after the
		// first and gives the body cells fixed widths.
		this.printHeadOnlyStart = printHeadOnlyStart;
	}

}
