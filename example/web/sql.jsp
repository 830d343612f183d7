<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.sx.support.display.DisplayComponent, com.sx.support.display.dao.*" %>
<%@ taglib uri="urn:com.sx.support.display" prefix="d" %>
<%
    // dao=large pages inside the database (Oracle ROWNUM SQL); otherwise DbCommon pages the result.
    IFDisplayDataDAO dao = "large".equals(request.getParameter("dao"))
            ? DisplayDataDAOFactory.getInstanceLargeDataForOracle()
            : DisplayDataDAOFactory.getInstanceForDBCommon();
    new DisplayComponent(dao).execute(
            "select id, name, category, price, indate, updated, remark from goods order by id", request);
%>
<html>
<head>
<title>SQL列表</title>
<d:head assemblyStyle="true" printScript="true"/>
</head>
<body>
<d:wrapper>
  <d:printMessage onlyStart="true"><h3>商品表</h3></d:printMessage>
  <d:customContent><h3>商品表（<%="large".equals(request.getParameter("dao")) ? "大数据量DAO" : "DbCommon DAO"%>）</h3></d:customContent>
  <d:table styleId="7b" bodyId="goodsBody">
    <d:column type="seqnum" title="序号"/>
    <d:column type="html" title="选择" formElemNames="sel" noPrint="true"><input type="checkbox" name="sel" value="#0#"/></d:column>
    <d:column index="1" title="名称" sortOrder="true"/>
    <d:column index="2" title="类别"/>
    <d:column index="3" title="价格" align="right" sortOrder="true"/>
    <d:column index="4" title="入库日期" mask="date1"/>
    <d:column index="6" title="说明" isWordBreak="true" displayWidth="100"/>
    <d:page url="/sql.jsp" mode="2"/>
    <d:print url="/sql.jsp" mode="1" widgetValue="打印列表"/>
  </d:table>
</d:wrapper>
</body>
</html>
