<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>分页列表显示示例</title></head>
<body>
<h3>分页列表显示示例</h3>
<ul>
  <li><a href="array.jsp">数组列表</a>（wrapper的array属性，分页栏方式1）</li>
  <li><a href="sql.jsp">SQL列表</a>（DisplayComponent + DbCommon）</li>
  <li><a href="sql.jsp?dao=large">SQL列表，大数据量</a>（DisplayComponent + Oracle大数据量DAO）</li>
  <li><a href="var.jsp">wrapper的var与attribute属性</a>（分页栏方式2的链接，只有上一页、下一页）</li>
  <li><a href="sql.jsp?__PageNum=9">无记录的列表</a></li>
  <li><a href="error.jsp">错误的标记属性</a>（JspTagException）</li>
  <li><a href="sql.jsp?__Print=1">打印时未指定页号</a>（空白页面，日志中有消息）</li>
  <li><a href="sql.jsp?dao=large&__Print=1&__PageNum=9">打印不存在的页</a>（提示“打印数据不存在”）</li>
  <li><a href="array.jsp?__Print=1&__PageNum=1&__PageNum=3&__PrintPageSize=5">数组列表的打印页面</a></li>
  <li><a href="sql.jsp?__Print=1&__PageNum=1&__PageNum=2&__PrintPageSize=5">SQL列表的打印页面</a></li>
</ul>
</body>
</html>
