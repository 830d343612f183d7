<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="urn:com.sx.support.display" prefix="d" %>
<%
    // 23 rows: id, name, date (yyyyMMdd), time (yyyyMMddHHmmss), remark, price
    String[][] goods = new String[23][];
    for (int i = 0; i < goods.length; i++) {
        goods[i] = new String[] {"id" + i, "商品" + i, "202401" + (10 + i % 18), "20240201" + (10 + i % 14) + "3000",
                "第" + i + "号商品的说明文字，内容较长，鼠标移到单元格上显示全部内容", String.valueOf((i * 37) % 50 + 1)};
    }
%>
<html>
<head>
<title>数组列表</title>
<d:head assemblyStyle="true" printScript="true"/>
</head>
<body>
<form action="array.jsp" method="get">
<d:wrapper array="<%=goods%>">
  <d:printMessage onlyStart="true"><h3>商品清单</h3></d:printMessage>
  <d:printMessage onlyEnd="true">—— 清单结束 ——</d:printMessage>
  <d:printMessage display="false">不显示的打印信息</d:printMessage>
  <d:customContent><h3>商品清单（屏幕）</h3></d:customContent>
  <d:table pageSize="5" styleId="1" bodyId="goodsBody" printHeadOnlyStart="true">
    <d:column type="seqnum" title="序号" width="40"/>
    <d:column type="html" title="选择" formElemNames="sel" noPrint="true"><input type="checkbox" name="sel" value="#0#"/></d:column>
    <d:column index="0" title="编号" sortOrder="true" printWidth="60"/>
    <d:column type="jsp" index="0,1" title="名称"><a href="array.jsp?name=<%=request.getAttribute("#0#")%>"><%=request.getAttribute("#1#")%></a></d:column>
    <d:column type="html" title="标签" align="left">##<b>#0#</b> #1#</d:column>
    <d:column index="2" title="入库日期" mask="date1"/>
    <d:column index="2" title="入库日期2" mask="date2" printAlign="right"/>
    <d:column index="3" title="更新日期" mask="date3"/>
    <d:column index="5" title="价格" sortOrder="true" align="right"/>
    <d:column index="4" title="说明" isWordBreak="true" displayWidth="120" rest="nowrap"/>
    <d:row><td colspan="10">本页共5条，全部23条</td></d:row>
    <d:row noPrint="true"><td colspan="10"><input type="submit" value="提交选择"/></td></d:row>
    <d:page url="/array.jsp"/>
    <d:print url="/array.jsp"/>
  </d:table>
</d:wrapper>
</form>
</body>
</html>
