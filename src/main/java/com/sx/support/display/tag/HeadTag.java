package com.sx.support.display.tag;

import com.sx.log.Logx;
import com.sx.support.display.resources.Resources;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * The object represents the head tag,it let you
 * include resources in your display.
 */
public class HeadTag extends BodyTagSupport implements TryCatchFinally
{
    public static final long serialVersionUID = 899149338535L;

    // the string buffer of resources
    private StringBuffer sb;

    // the root directory of this application
    private String contextPath;

    // temporary buffer
    private String message;

    // whether to use the predefined styles
    protected boolean assemblyStyle;

    // whether to include table scripts link
    protected boolean tableScript;

    // whether to include print scripts link
    protected boolean printScript;


    /**
     * initialization constructor
     */
    public HeadTag()
    {
        // the string buffer of resources
        sb = new StringBuffer();

        // initialize the status of all members of this class
        init();
    }//initialization constructor that end


    /**
     * this method is used to initialize the status
     * of all members of this class
     */
    private void init()
    {
        // the root directory
        contextPath = null;

        // temporary
        message = null;

        // whether to use the predefined styles
        assemblyStyle = false;

        // whether to include table scripts link
        tableScript = true;

        // whether to include print scripts link
        printScript = false;

        // the string buffer
        if (sb.length() > 0) {
            // sb is created once in the constructor and emptied here, so a reused handler does not
            // repeat links from its previous use.
            sb.delete(0, sb.length());
        }

    }//this method is used to initialize the status that end


    /**
     * this method is used to do something before beginning a
     * tag logic.It maybe involve interacting with other servlets,
     * some web components and the container in the basic EVENT LOOP.
     * If an exception occurred at this moment,it will be caught.
     * the following is the member functions call sequence of my
     * customed objects. This is the first one.
     * @return SKIP_BODY
     * @exception JspException
     */
    public int doStartTag() throws JspException
    {
        // The cast assumes an HTTP request; the context path makes the links work under any
        // application path. Each link joins the context path, the folder from the resources and
        // the file name with no separator. So "/shop", a folder "/css/" and "common.css" give
        // "/shop/css/common.css", and the configured folder must start and end with a slash.
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();

        // root directory path
        contextPath = request.getContextPath();

        // whether to use the predefined styles
        if (assemblyStyle) {
            // apply for predefined styles
            sb.append("<link href=\"").append(contextPath).append(Resources.getMessage("display.file.cssFilename"))
                .append("common.css\" rel=\"stylesheet\" type=\"text/css\">\n");
        }

        // whether to include the table script
        if (tableScript) {
            // apply for predefined scripts
            sb.append("<script type=\"text/javascript\" src=\"").append(contextPath)
                .append(Resources.getMessage("display.file.jsFilename")).append("sxdisplay_table.js\"></script>\n");
        }

        // Print pages are recognised by the request parameter __Print equal to "1"; any other
        // value, or none, means a normal page.
        String printFlag = request.getParameter("__Print");

        // The print script is linked only on normal pages. Print pages always need common.css,
        // which is added here only when assemblyStyle has not added it already, so it appears
        // once.
        if (!"1".equals(printFlag)) {
            // not print page

            if (printScript) {
                // apply for predefined script of print module
                sb.append("<script type=\"text/javascript\" src=\"").append(contextPath)
                    .append(Resources.getMessage("display.file.jsFilename"))
                    .append("sxdisplay_print.js").append("\"></script>\n");
            }

        } else {
            // print page
            if (!assemblyStyle) {
                // apply for print styles              
                sb.append("<link href=\"").append(contextPath).append(Resources.getMessage("display.file.cssFilename"))
                    .append("common.css\" rel=\"stylesheet\" type=\"text/css\">\n");
            }
        }

        // The body is never evaluated; all output is built here and written in doEndTag.
        return SKIP_BODY;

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
        try {
            // Writes to the page writer. When no link was chosen the buffer is empty and nothing
            // is written.
            pageContext.getOut().write(sb.toString());

        } catch (IOException ie) {
            // exception occurs when writing the resources
            message = Resources.getMessage("display.tag.exception.write"
                                        , "HeadTag");
            Logx.exception("display.tag.HeadTag", "doEndTag", message);
            throw new JspTagException(message);
        }

        return EVAL_PAGE;

    }//this method is used to do something after the ending of a tag logic that end


    /**
     * this method is used to handle the exceptions thrown in the body of a tag.
     * This method is invoked if a tag handler's methods disobey the tag 
     *     handler lifecycle, if an exception happens while invoking 
     *     a method on a thread, or if the doStartTag(), doInitBody(), 
     *     doAfterBody(), or doEndTag() methods throw a Throwable object. 
     *     It is generally used to clean up code, and throw the Throwable 
     *     back up to other error handlers.
     */
    public void doCatch(Throwable e) throws Throwable
    {
        throw e;
    }//this method is used to handle the exceptions thrown in the body of a tag that end


    /**
     * this method is used to restore any data affected by the tag 
     *     that needs to be restored independent of the outcome of 
     *     the tag.
     */
    public void doFinally()
    {
        // Puts the attributes back to their defaults (tableScript true, the others false) and
        // empties the buffer.
        init();
    }//this method is used to restore any data affected by the tag that end


    /**
     * the method is used to set the property of assemblyStyle
     * @param assemblyStyle
     */
    public void setAssemblyStyle(boolean assemblyStyle)
    {
        this.assemblyStyle = assemblyStyle;

    }//the method is used to set the property of assemblyStyle


    /**
     * the method is used to set the property of printScript
     * @param printScript
     */
    public void setPrintScript(boolean printScript)
    {
        this.printScript = printScript;

    }//the method is used to set the property of printScript


    /**
     * the method is used to set the property of tableScript
     * @param tableScript
     */
    public void setTableScript(boolean tableScript)
    {
        this.tableScript = tableScript;

    }//the method is used to set the property of tableScript

}//end of HeadTag class
