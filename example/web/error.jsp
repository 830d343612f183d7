<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="urn:com.sx.support.display" prefix="d" %>
<%-- align="middle" is not a valid value: the table tag refuses it with a JspTagException and its
     message from the bundle; the wrapper logs the exception and the list is not shown --%>
<% String[][] rows = {{"a"}, {"b"}}; %>
<html>
<body>
<d:wrapper array="<%=rows%>">
  <d:table pageSize="5" align="middle">
    <d:column index="0" title="值"/>
  </d:table>
</d:wrapper>
<%-- styleId 15 is past the fourteen styles: refused the same way --%>
<d:wrapper array="<%=rows%>">
  <d:table pageSize="5" styleId="15">
    <d:column index="0" title="值"/>
  </d:table>
</d:wrapper>
</body>
</html>
