package com.sx.support.display;

import com.sx.log.Logx;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.dao.IFDisplayDataDAO;

import javax.servlet.http.HttpServletRequest;

/**
 * Display component that reads its control information from the request
 * and stores the result as a request attribute.
 */
public class DisplayComponent extends ABSDisplayComponent {
    public DisplayComponent(IFDisplayDataDAO dao) {
        super(dao);
    }

    /**
     * Return information will be stored in the request field , according to the parameters of the object corresponding to
     * the properties name , no change in context scope , and does not affect the overall situation
     *  @param	resultArray Results set
     *  @param	request 	 attribute object
     *  @return  EntireInfo
     */
    public EntireInfo execute(String[][] resultArray, HttpServletRequest request) {
        ControlInfo cif = null;
        try {
            cif = new ControlInfo(request);
        } catch (Exception e) {
            Logx.exception("display.DisplayComponent", "execute", e.getMessage());
            e.printStackTrace();
            return null;
        }
        EntireInfo ob = execute(resultArray, cif);
        request.setAttribute("___sxDisplayEntireInfo", ob);
        return ob;
    }

    /**
     *  Record return information will be stored in the request field , according to the parameters of the object corresponding
     * to the properties name , no change in context scope , and does not affect the overall situation 
     * @param	sql SQL statement 
     * @param	request 	 attribute object
     * @return  EntireInfo
     */
    public EntireInfo execute(String sql, HttpServletRequest request) {
        ControlInfo cif = null;
        try {
            cif = new ControlInfo(request);
        } catch (Exception e) {
            Logx.exception("display.DisplayComponent", "execute", e.getMessage());
            e.printStackTrace();
            return null;
        }
        EntireInfo ob = execute(sql, cif);
        request.setAttribute("___sxDisplayEntireInfo", ob);
        return ob;
    }
}
