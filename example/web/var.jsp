<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.sx.support.display.*, com.sx.support.display.dao.*" %>
<%@ taglib uri="urn:com.sx.support.display" prefix="d" %>
<%
    // a servlet or scriptlet pages the list and hands it to the wrapper as var or as a request attribute
    String[][] rows = new String[12][];
    for (int i = 0; i < rows.length; i++) {
        rows[i] = new String[] {"v" + i, "名称" + i, "D:\\new\\" + i};
    }
    IFDisplayDataDAO dao = DisplayDataDAOFactory.getInstanceForArray();
    EntireInfo info = new DisplayComponent(dao).execute(rows, request);
    request.setAttribute("list", new DisplayComponent(dao).execute(rows, request));
%>
<html>
<head>
<title>var与attribute</title>
<d:head assemblyStyle="true"/>
</head>
<body>
<h4>var属性</h4>
<d:wrapper var="<%=info%>">
  <d:table styleId="3" bodyId="varBody" printTableClass="printtable" printHeadClass="printhead">
    <d:column type="seqnum" title="序号"/>
    <d:column index="0" title="编号" headRest="nowrap"/>
    <d:column type="html" title="路径">#2#</d:column>
    <d:page url="/var.jsp" pageWidgets="2" mode="2"/>
  </d:table>
</d:wrapper>
<h4>attribute属性</h4>
<d:wrapper attribute="list">
  <d:table bodyId="attributeBody">
    <d:column index="1" title="名称"/>
  </d:table>
</d:wrapper>
</body>
</html>
