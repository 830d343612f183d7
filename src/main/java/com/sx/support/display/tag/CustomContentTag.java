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
 * <p>
 * The body of this tag is written out only on non-print pages;
 * it is skipped when the page is a print page.
 * </p>
 */
public class CustomContentTag extends BodyTagSupport implements TryCatchFinally
{
    private static final long serialVersionUID = 899149338535L;

    // whether it is a print page or not
    private boolean isPrint;


    /**
     * initialization constructor
     */
    public CustomContentTag()
    {
        init();
    }//initialization constructor that end


    /**
     * this method is used to initialize the status
     * of all members of this class
     */
    private void init()
    {
        // whether it is a print page or not
        isPrint = false;
    }//this method is used to initialize the status that end


    /**
     * this method is used to do something before beginning
     *     a tag logic.It maybe involve interacting with other servlets,
     *     some web components and the container in the basic EVENT LOOP.
     *     If an exception occurred at this moment,it will be caught.
     *     the following is the member functions call sequence of my
     *     customed objects. This is the first one.
     * @return SKIP_BODY or EVAL_BODY_TAG
     * @exception JspException
     */
    public int doStartTag() throws JspException
    {
        // return value
        int temp = EVAL_BODY_TAG;

        // the thread-safe wrapper
        WrapperTag tag = WrapperTag.getWrapperTag(this);

        // current request's status information
        EntireInfo info = tag.getEntireInfo();

        // print pages skip the body
        if (info.getCtrlInfo().getPrintInfo().isPrint()) {
            // The flag keeps doEndTag from writing on print pages, whether or not bodyContent
            // happens to be set.
            isPrint = true;
            temp = SKIP_BODY;
        }

        return temp;

    }//this method is used to do something before beginning a tag logic that end


    /**
     * this method is used to do something after the ending of a tag logic.
     *     If an exception occurred,it will be caught.
     *     This is the last one.
     * @return EVAL_PAGE
     * @exception JspException
     */
    public int doEndTag() throws JspException
    {
        // The body was evaluated into a buffer, so it reaches the page only if it is written to
        // the enclosing writer here. bodyContent may be null when there was no body, and then
        // nothing is written.
        if (!isPrint && (bodyContent != null)) {
            try {
                bodyContent.writeOut(getPreviousOut());

            } catch (IOException ie) {
                // exception occurs when output data from the bodyContent
                String message = Resources.getMessage("display.tag.exception.write"
                                                    , "from the bodyContent");
                Logx.exception("display.tag.CustomContentTag", "doEndTag", message);
                // A failed write is logged and turned into a JspTagException.
                throw new JspTagException(message);
            }
        }

        return EVAL_PAGE;

    }//this method is used to do something after the ending of a tag  logic that end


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
    }//this method is used to handle the exceptions thrown in the body of a tag  that end


    /**
     * this method is used to restore any data affected by the tag 
     *     that needs to be restored independent of the outcome of 
     *     the tag.
     */
    public void doFinally()
    {
        // Resets isPrint so that a reused handler does not suppress the output of the next
        // non-print page.
        init();
    }//this method is used to restore any data affected by the tag  that end

}//end of CustomContentTag class
