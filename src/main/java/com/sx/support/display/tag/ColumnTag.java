package com.sx.support.display.tag;

import com.sx.log.Logx;
import com.sx.support.display.resources.Resources;
import com.sx.support.display.style.ColumnStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * <p>
 * This is an auxiliary tag,it can only be used in TableTag.
 * It is a key to define the display form and data.
 * There are some demands and constraints about it:
 * 1.title must be assigned for every column;
 * 2.print module is supported separately, to provide a printable page;
 * 3.you can display data from four styles,their names are normal,seqnum,jsp and html;
 * </p>
 */
public class ColumnTag extends BodyTagSupport implements TryCatchFinally
{
    private static final long serialVersionUID = 899149338535L;

    /**
     * The values are used only as codes in typeIndex and passed on to ColumnStyle.setType. setType
     * maps the names normal, seqnum, jsp and html onto them, ignoring case.
     */
    static final int TYPE_NORMAL = 0;
    static final int TYPE_SEQNUM = 1;
    static final int TYPE_JSP = 2;
    static final int TYPE_HTML = 3;

    // column-style
    private ColumnStyle style;
    // one line data 
    private String[] arr;
    // two-dimensional table
    private String[][] displayArray;
    // message buffer
    private String message;
    // used to count the rows of table
    private int count;
    // type index
    private int typeIndex;

    // column index in each row
    protected String index;
    // column name
    protected String title;
    // column width,it maybe is a number or a percent
    protected String width;
    // the value of column alignment,it's valid value is left,center or right
    protected String align;
    // use this property,you can choose display or print those values which are format-date
    protected String mask;
    // the value's tail information which needs to be showed
    protected String rest;
    // the title's tail information which needs to be showed
    protected String headRest;
    // one boolean value which represents whether the users can sort it or not
    protected boolean sortOrder;
    // it is worked with displayWidth.if the length of value is longer than displayWidth.
    // if isWordBreak is true,more than one line will be used in display,or else, only one line.
    protected boolean isWordBreak;
    // cell's maximum width(as a number of English characters or half widths)
    protected int displayWidth;
    // if it is true,print default is false;or else, is true.
    protected boolean noPrint;
    // the column width which will be showed in print module
    protected String printWidth;
    // the column alignment which will be showed in print module
    protected String printAlign;
    // form elements' name
    protected String formElemNames;
    // type style
    protected String type;


    /**
     * initialization constructor
     */
    public ColumnTag()
    {
        // The fields start from the same defaults that doFinally restores after each use: align
        // center, displayWidth 120, and everything else null, false or 0.
        init();
    }//initialization constructor that end


    /**
     * this method is used to initialize the status
     * of all members of this class
     */
    private void init()
    {

        // column-style
        style = null;
        // column index in each row
        index = null;
        // column name
        title = null;
        // column width,it maybe is a number or a percent
        width = null;
        // the column width which will be showed in print module
        printWidth = null;
        // the value of column alignment,it's valid value is left,center or right
        align = "center";
        // the column alignment which will be showed in print module
        printAlign = null;
        // use this property,you can choose display or print those values which are format-date
        mask = null;
        // the value's tail information which needs to be showed
        rest = null;
        // the title's tail information which needs to be showed
        headRest = null;
        // one line data
        arr = null;
        // two-dimensional table
        displayArray = null;
        // used to count the rows of table
        count = 0;
        // message buffer
        message = null;
        // one boolean value which represents whether the users can sort it or not
        sortOrder = false;
        // it is worked with displayWidth.if the length of value is longer than displayWidth.
        // if isWordBreak is true,more than one line will be used in display,or else, only one line.
        isWordBreak = false;
        // cell's maximum width(as a number of English characters or half widths)
        displayWidth = 120;
        // if it is true,print default is false;or else, is true.
        noPrint = false;
        // form elements' name
        formElemNames = null;
        // type style
        type = null;
        // A column without a type attribute is TYPE_NORMAL and shows the single value picked by
        // index.
        typeIndex = TYPE_NORMAL;

    }//this method is used to initialize the status that end


    /**
     * this method is used to do something before beginning a
     * tag logic.It maybe involve interacting with other servlets,
     * some web components and the container in the basic EVENT LOOP.
     * If an exception occurred at this moment,it will be caught.
     * the following is the member functions call sequence of my
     * customed objects. This is the first one.
     * @return SKIP_BODY or EVAL_BODY_TAG
     * @exception JspException
     */
    public int doStartTag() throws JspException
    {
        // the thread-safe wrapper
        WrapperTag tag = WrapperTag.getWrapperTag(this);

        // In print mode printWidth and printAlign replace width and align before they are copied
        // to the style. This overwrites the attribute fields themselves, and doFinally's init
        // later puts them back to their defaults.
        if (tag.getEntireInfo().getCtrlInfo().getPrintInfo().isPrint()) {
            // read print information
            if (noPrint) {
                // A noPrint column stops here, before style is created, so style stays null.
                // doEndTag tests the same condition and returns early, so on a print page the
                // column never reaches the table's column list.
                return SKIP_BODY;
            }

            if ((printWidth != null) && !("".equals(printWidth))) {
                width = printWidth;
            }

            if ((printAlign != null) && !("".equals(printAlign))) {
                align = printAlign;
            }
        }//read print information that end


        // create a new ColumnStyle
        style = new ColumnStyle();

        // column name must be assigned,further,it can't be a null string
        if ((title == null) || ("".equals(title))) {
            // setTitle already refuses blank text, so this catches a title attribute that was
            // never given and was left null by init.
            message = Resources.getMessage("display.tag.exception.nullPointer"
                                        , "the value of 'title' property in the ColumnTag");
            Logx.exception("display.tag.ColumnTag", "doStartTag", message);
            throw new JspTagException(message);
        }


        // assign column property
        style.setTitle(title);
        // width may still be null here when neither width nor printWidth was given.
        style.setWidth(width);
        // set the value of column alignment,it's valid value is left,center or right
        style.setAlign(align);
        // set format-date style
        style.setMask(mask);
        // the value's tail information
        style.setRest(rest);
        // the title's tail information
        style.setHeadRest(headRest);


        // set auxiliary function
        TableTag tableTag = (TableTag)this.getParent();
        // it represents whether the column can be sorted or not
        style.setSortOrder(sortOrder);
        // it is worked with displayWidth.if the length of index'value is longer than displayWidth.
        // if isWordBreak is true,more than one line will be used in display,or else, only one line.
        style.setWordBreak(isWordBreak);
        // cell's maximum width(as a number of English characters or half widths)
        style.setDisplayWidth(displayWidth);

        // there are many kinds of styles in displaying the data.        
        style.setType(typeIndex);

        // whether the body of this tag will be evaluated
        boolean temp = true;

        // Only html and jsp columns have their body evaluated; seqnum and normal skip it. A normal
        // column reads one column number from index, while the comma list that setIndex also
        // accepts is split only for the jsp type. An html column needs no index, and its body is
        // evaluated once and stored by doEndTag.
        if (typeIndex == TYPE_SEQNUM) {
            // display sequence number
            temp = false;

        } else if (typeIndex == TYPE_NORMAL) {
            // display assigned column values according to the 'index'

            // 'index' can't be a null string
            if ((index == null) || ("".equals(index))) {
                message = Resources.getMessage("display.tag.attribute.exception.emptyString"
                                            , "index", "ColumnTag");
                Logx.exception("display.tag.ColumnTag", "doStartTag", message);
                throw new JspTagException(message);
            }

            // assign the value of displayValueIndex
            style.setDisplayValueIndex(Integer.parseInt(index));
            temp = false;

        } else if (typeIndex == TYPE_JSP) {
            // format output by embedded JSP script

            // 'index' can't be a null string
            if ((index == null) || ("".equals(index))) {
                message = Resources.getMessage("display.tag.attribute.exception.emptyString"
                                            , "index", "ColumnTag");
                Logx.exception("display.tag.ColumnTag", "doStartTag", message);
                throw new JspTagException(message);
            }

            // the legal value is composed of numbers and commas
            arr = index.split(",");


            // get the two-dimensional table
            displayArray = tag.getEntireInfo().getDisplayArray();

            // it will be invalid while the table is empty
            if ((displayArray == null) || (displayArray.length == 0)) {
                // With no rows there is nothing to bind, so the body is skipped and doInitBody
                // never reads row 0.
                temp = false;
            }
        }//there are many kinds of styles in displaying the data that end


        // assign the column's FormElemName
        if ((formElemNames != null) && (!("".equals(formElemNames)))) {
            // ColumnTag is nested in TableTag and it will be accessed by only single thread
            if (tableTag.getFormElem() == null) {
                // The map belongs to the parent TableTag and is shared by all its columns. The
                // first column that declares form element names creates it.
                tableTag.setFormElem(new HashMap<String, List<String>>());
            }

            // ColumnTag is nested in TableTag and it will be accessed by only single thread
            Map<String, List<String>> map = tableTag.getFormElem();

            //save the prior values of form elements when submit the data
            ServletRequest request = pageContext.getRequest();

            // split the string into string arrays
            String[] names = formElemNames.split(",");

            // values of elements
            String[] values = null;

            //values of elements
            List<String> list = null;

            // read parameters
            for (int i = 0; i < names.length; i++) {

                // split keeps empty pieces between commas, so "a,,b" yields an empty name, which
                // is skipped here. Names are not trimmed one by one, so "a, b" looks up the
                // parameter " b".
                if (!("".equals(names[i]))) {
                    // reset the list
                    list = null;

                    // return an array of String objects containing 
                    // all of the values the given request parameter has, 
                    // or null if the parameter does not exist
                    values = request.getParameterValues(names[i]);

                    // get the prior values of form elements when submit the data
                    if (values != null) {
                        // there are prior values.
                        list = new ArrayList<String>();

                        // The submitted values are copied into a new list. A parameter that is
                        // absent still gets an entry, mapped to null, so the name is recorded
                        // either way. A name declared by two columns keeps the entry written last.
                        for (int j = 0; j < values.length; j++)
                            list.add(values[j]);
                    }//get the prior values of form elements when submit the data that end


                    // put the prior values into map
                    map.put(names[i], list);

                }//every elements can't be empty that end
            }//read parameters that end

            // save this form's elements
            style.setFormElemName(names);
        }//assign the column's FormElemName that end


        // EVAL_BODY_TAG makes the container buffer the body in bodyContent and call doInitBody and
        // doAfterBody.
        if (temp) {
            // the body will be evaluated
            return EVAL_BODY_TAG;
        } else {
            // the body will be skipped
            return SKIP_BODY;
        }

    }//this method is used to do something before beginning a tag logic that end


    /**
     * this method is used to do something after the ending of a tag logic.
     * If an exception occurred,it will be caught.
     * This is the last one.
     * @return EVAL_PAGE
     * @exception JspException
     */
    public int doEndTag() throws JspException
    {
        // the thread-safe wrapper
        WrapperTag tag = WrapperTag.getWrapperTag(this);

        // This must match the early return in doStartTag, where style was never created.
        if (tag.getEntireInfo().getCtrlInfo().getPrintInfo().isPrint() && this.noPrint) {
            return EVAL_PAGE;
        }

        // Trimmed body text is kept only when something besides whitespace remains. A jsp column's
        // buffer is cleared after its last row, so its output lives only in the style's temp
        // array.
        if ((bodyContent != null) && !("".equals(bodyContent.getString().trim()))) {
            // keep the body content of this column
            style.setBody(bodyContent.getString().trim());
        }

        // save the current style in the list
        // ColumnTag will be accessed by only single thread.
        TableTag tableTag = (TableTag)this.getParent();
        // Columns are appended as their end tags run, so the list order is the order of the
        // ColumnTag elements on the page.
        List<ColumnStyle> list = tableTag.getColumnList();
        list.add(style);

        return EVAL_PAGE;

    }//this method is used to do something after the ending of a tag logic that end


    /**
     * this method is called before the body is evaluated for the first time.
     * If an exception occurred at this moment,it will be caught.
     * the following is the member functions call sequence of my
     * customed objects. This is the third one.
     */
    public void doInitBody() throws JspException
    {
        // This runs only when doStartTag asked for the body, that is, for html columns and for jsp
        // columns with at least one row. Only jsp does work here: it sizes temp to one slot per
        // row and binds row 0 before the first pass.
        if (typeIndex == TYPE_JSP) {
            // the thread-safe wrapper
            WrapperTag tag = WrapperTag.getWrapperTag(this);

            // get the two-dimensional table
            displayArray = tag.getEntireInfo().getDisplayArray();

            // create a one-dimensional array that will be saved in ColumnStyle
            style.setTemp(new String[displayArray.length]);

            // check the legality of index
            for (int i = 0; i < arr.length; i++) {
                // Every number in index must be digits only and must name a column that exists in
                // each row, since it is used directly as an array index. The cell is then stored
                // as a request attribute named by the number between hash signs, for example "#3#"
                // for column 3, for the body to read.
                if (!(arr[i].matches("^\\d+$"))) {

                    // 'index' must be an integer
                    message = Resources.getMessage("display.tag.attribute.exception.integer"
                                                , "index", "ColumnTag");
                    Logx.message("display.tag.ColumnTag", "doInitBody", message);
                    throw new JspTagException(message);
                }

                // load a required column to the property of the request
                pageContext.getRequest().setAttribute(new StringBuffer("#").append(arr[i]).append("#").toString()
                                                    , displayArray[count][Integer.parseInt(arr[i])]);

            }//check the legality of index that end

            // count is the number of rows bound so far, so the first pass of the body is stored in
            // temp[count - 1], that is, temp[0].
            count++;

        }//there are many kinds of styles in displaying the data that end

    }//this method is called before the body is evaluated that end


    /**
     * this method is used to do something which will be executed after doInitBody(),
     * depending on the return value to decided the next executing step.
     * If an exception occurred,it will be caught.
     * This is the fourth one.
     * @return SKIP_BODY or EVAL_BODY_AGAIN
     * @exception JspException
     */
    public int doAfterBody() throws JspException
    {
        // this is a flag which decides whether execute the system again
        int temp = SKIP_BODY;

        // A jsp column's body runs once per row. With 3 rows: doInitBody binds row 0 and sets
        // count to 1. The passes then store temp[0], temp[1] and temp[2], binding rows 1 and 2 in
        // between. The third pass sees count 3 and stops.
        if (typeIndex == TYPE_JSP) {
            // save last data
            style.getTemp()[count - 1] = bodyContent.getString().trim();

            // Another pass happens only while rows remain. After the loop, the request attributes
            // still hold the last row's values.
            if (count < displayArray.length) {
                for (int i = 0; i < arr.length; i++) {
                    // load a required column to the property of the request
                    pageContext.getRequest().setAttribute(new StringBuffer("#").append(arr[i]).append("#").toString()
                                                        , displayArray[count][Integer.parseInt(arr[i])]);
                }

                count++;
                // EVAL_BODY_AGAIN repeats the body. The buffer is cleared after every pass so that
                // each temp entry holds only one row's output.
                temp = EVAL_BODY_AGAIN;
            }

            // clear the data 
            bodyContent.clearBody();
        }

        // html columns always get SKIP_BODY here, so their body is evaluated once.
        return temp;

    }//this method is used to do something which will be executed after doInitBody() that end


    /**
     * this method is called on a tag handler when it is no longer used 
     *      by the current JSP Page. It may be used by the tag handler 
     *      to release resources.
     */
    public void release()
    {
    }//this method is called on a tag handler when it is no longer used  that end


    /**
     * this method is used to handle the exceptions thrown in the body of a tag.
     * This method is invoked if a tag handler's methods disobey the tag 
     *      handler lifecycle, if an exception happens while invoking 
     *      a method on a thread, or if the doStartTag(), doInitBody(), 
     *      doAfterBody(), or doEndTag() methods throw a Throwable object. 
     *      It is generally used to clean up code, and throw the Throwable 
     *      back up to other error handlers.
     */
    public void doCatch(Throwable e) throws Throwable
    {
        // The exception is rethrown unchanged; doFinally still runs and resets the handler.
        throw e;
    }//this method is used to handle the exceptions that end


    /**
     * this method is used to restore any data affected by the tag 
     *      that needs to be restored independent of the outcome of 
     *      the tag.
     */
    public void doFinally()
    {
        // This runs after every use, including after an exception, so a reused handler carries no
        // attribute values, style, row count or table into its next use.
        init();
    }//this method is used to restore any data  that end


    /**
     * the method is used to set the property of index
     * @param index
     * @exception JspException
     */
    public void setIndex(String index) throws JspException
    {
        // cut off the blanks on both sides
        String temp = index.trim();

        // Accepts one number or a comma list without spaces, such as "3" or "1,4,12". "1, 4" is
        // refused, and only the outer blanks are trimmed.
        if (temp.matches("^\\d+$|^\\d+(,\\d+)+$")) {
            this.index = temp;

        } else {
            // index is not valid
            message = Resources.getMessage("display.tag.attribute.exception.error"
                                        , "index", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setIndex", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of index that end


    /**
     * the method is used to set the property of title
     * @param title
     * @exception JspException
     */
    public void setTitle(String title) throws JspException
    {
        // cut off the blanks on both sides
        String temp = title.trim();

        // Blank titles are refused here; doStartTag separately refuses a title that was never set.
        if (!("".equals(temp))) {
            this.title = temp;

        } else {
            // title is invalid
            message = Resources.getMessage("display.tag.attribute.exception.emptyString"
                                        , "title", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setTitle", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of title that end


    /**
     * the method is used to set the property of width
     * @param width
     * @exception JspException
     */
    public void setWidth(String width) throws JspException
    {
        // cut off the blanks on both sides
        String temp = width.trim();

        // Accepts a whole number with an optional percent sign, such as "80" or "25%". Units,
        // decimals and inner spaces are refused.
        if (temp.matches("^\\d+%?$")) {
            this.width = temp;

        } else {
            // width is invalid
            message = Resources.getMessage("display.tag.attribute.exception.error"
                                        , "width", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setWidth", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of width that end


    /**
     * the method is used to set the property of align
     * @param align
     * @exception JspException
     */
    public void setAlign(String align) throws JspException
    {
        // cut off the blanks on both sides
        String temp = align.trim().toLowerCase();

        // Matching ignores case, and the value is stored in lower case.
        if (!"left".equals(temp) && !"center".equals(temp) && !"right".equals(temp)) {

            // align is invalid
            message = Resources.getMessage("display.tag.attribute.exception.error"
                                        , "align", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setAlign", message);
            throw new JspTagException(message);

        } else {
            this.align = temp;
        }

    }//the method is used to set the property of align that end


    /**
     * the method is used to set the property of mask
     * @param mask
     * @exception JspException
     */
    public void setMask(String mask) throws JspException
    {
        // cut off the blanks on both sides
        String temp = mask.trim().toLowerCase();

        // Only date1, date2 and date3 are accepted, ignoring case.
        if ("date1".equals(temp) || "date2".equals(temp) || "date3".equals(temp)) {
            this.mask = temp;

        } else {
            // mask is invalid
            message = Resources.getMessage("display.tag.attribute.exception.error"
                                        , "mask", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setMask", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of mask that end


    /**
     * the method is used to set the property of rest
     * @param rest
     * @exception JspException
     */
    public void setRest(String rest) throws JspException
    {
        // cut off the blanks on both sides
        String temp = rest.trim();

        // Blank text is refused rather than treated as no tail text.
        if (!("".equals(temp))) {
            this.rest = temp;

        } else {
            // rest is invalid
            message = Resources.getMessage("display.tag.attribute.exception.emptyString"
                                        , "rest", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setRest", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of rest that end


    /**
     * the method is used to set the property of headRest
     * @param headRest
     * @exception JspException
     */
    public void setHeadRest(String headRest) throws JspException
    {
        // cut off the blanks on both sides
        String temp = headRest.trim();

        // Blank text is refused rather than treated as no tail text.
        if (!("".equals(temp))) {
            this.headRest = temp;

        } else {
            // headRest is invalid
            message = Resources.getMessage("display.tag.attribute.exception.emptyString"
                                        , "aheadRest", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setHeadRest", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of headRest that end


    /**
     * the method is used to set the property of sortOrder
     * @param sortOrder
     * @exception JspException
     */
    public void setSortOrder(boolean sortOrder) throws JspException
    {
        this.sortOrder = sortOrder;

    }//the method is used to set the property of sortOrder that end


    /**
     * the method is used to set the property of displayWidth
     * @param displayWidth
     * @exception JspException
     */
    public void setDisplayWidth(int displayWidth) throws JspException
    {
        // Zero and negative widths are refused. Without this attribute the width stays at 120.
        if (displayWidth > 0) {
            this.displayWidth = displayWidth;

        } else {
            // displayWidth is invalid
            message = Resources.getMessage("display.tag.attribute.exception.integer"
                                        , "displayWidth", "ColumnTag"
                                        , "positive Integer");
            Logx.exception("display.tag.ColumnTag", "setDisplayWidth", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of displayWidth that end


    /**
     * the method is used to set the property of isWordBreak
     * @param isWordBreak
     */
    public void setIsWordBreak(boolean isWordBreak)
    {
        this.isWordBreak = isWordBreak;

    }//the method is used to set the property of isWordBreak that end


    /**
     * the method is used to set the property of noPrint
     * @param noPrint
     */
    public void setNoPrint(boolean noPrint)
    {
        this.noPrint = noPrint;

    }//the method is used to set the property of noPrint that end


    /**
     * the method is used to set the property of printWidth
     * @param printWidth
     * @exception JspException
     */
    public void setPrintWidth(String printWidth) throws JspException
    {
        // cut off the blanks on both sides
        String temp = printWidth.trim();

        // Same format as width, such as "80" or "25%".
        if (temp.matches("^\\d+%?$")) {
            this.printWidth = temp;

        } else {
            // printWidth is invalid
            message = Resources.getMessage("display.tag.attribute.exception.error"
                                        , "printWidth", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setPrintWidth", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of printWidth that end


    /**
     * the method is used to set the property of printAlign
     * @param printAlign
     * @exception JspException
     */
    public void setPrintAlign(String printAlign) throws JspException
    {
        // cut off the blanks on both sides
        String temp = printAlign.trim().toLowerCase();

        // Same values as align, stored in lower case.
        if (!"left".equals(temp) && !"center".equals(temp) && !"right".equals(temp)) {
            // printAlign is invalid
            message = Resources.getMessage("display.tag.attribute.exception.error"
                                        , "printAlign", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setPrintAlign", message);
            throw new JspTagException(message);

        } else {
            this.printAlign = temp;
        }

    }//the method is used to set the property of printAlign that end


    /**
     * the method is used to set the property of formElemName
     * @param formElemNames
     * @exception JspException
     */
    public void setFormElemNames(String formElemNames) throws JspException
    {
        // cut off the blanks on both sides
        String temp = formElemNames.trim();

        // Only the outer blanks are trimmed; the comma list itself is split in doStartTag.
        if (!("".equals(temp))) {
            this.formElemNames = temp;

        } else {
            // formElemNames is invalid
            message = Resources.getMessage("display.tag.attribute.exception.emptyString"
                                        , "formElemName", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setFormElemName", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of formElemName that end


    /**
     * the method is used to set the property of type
     * @param type
     * @exception JspException
     */
    public void setType(String type) throws JspException
    {
        // cut off the blanks on both sides
        String temp = type.trim().toLowerCase();

        // Names are matched ignoring case. Any other name is refused, and a refused call leaves
        // typeIndex unchanged.
        if ("normal".equals(temp)) {
            this.typeIndex = TYPE_NORMAL;

        } else if ("seqnum".equals(temp)) {
            this.typeIndex = TYPE_SEQNUM;

        } else if ("jsp".equals(temp)) {
            this.typeIndex = TYPE_JSP;

        } else if ("html".equals(temp)) {
            this.typeIndex = TYPE_HTML;

        } else {
            // type is invalid
            message = Resources.getMessage("display.tag.attribute.exception.error"
                                        , "type", "ColumnTag");
            Logx.exception("display.tag.ColumnTag", "setType", message);
            throw new JspTagException(message);
        }

    }//the method is used to set the property of type that end

}//end of ColumnTag class
