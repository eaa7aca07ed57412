<%@ Language="VBScript" %>
<%
' Lets an admin who gave the password change one entry, then goes back to the admin page.
Dim data, fso, file, entries, values, id, i, text, names, labels
data = Server.MapPath("{1}.dat")
names = Array("", "name", "email", "homepage", "city", "state", "country", "comment")
labels = Array("", "Name", "E-mail", "Homepage", "City", "State", "Country", "Comment")
Set fso = Server.CreateObject("Scripting.FileSystemObject")
entries = Array()
If fso.FileExists(data) Then
    Set file = fso.OpenTextFile(data, 1)
    If Not file.AtEndOfStream Then entries = Split(file.ReadAll, vbCrLf)
    file.Close
End If
id = -1
If IsNumeric(Request.QueryString("id")) Then id = CInt(Request.QueryString("id"))
If Not {2} Or Session("gbadmin") <> data Or id < 0 Or id > UBound(entries) Then Response.Redirect "{0}"
If entries(id) = "" Then Response.Redirect "{0}"
values = Split(entries(id), vbTab)
If Request.ServerVariables("REQUEST_METHOD") = "POST" Then
    For i = 1 To 7
        If values(i) <> "" Then values(i) = Escape(Trim(Request.Form(names(i))))
    Next
    entries(id) = Join(values, vbTab)
    text = ""
    For i = 0 To UBound(entries)
        If entries(i) <> "" Then text = text & entries(i) & vbCrLf
    Next
    Set file = fso.CreateTextFile(data, True)
    file.Write text
    file.Close
    Response.Redirect "{0}"
End If
%><!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Edit entry</title>
</head>
<body>
<form method="post" action="editguest.asp?id=<%= id %>">
<table>
<%
For i = 1 To 7
    If values(i) <> "" Then
        If names(i) = "comment" Then
            Response.Write "<tr><td>" & labels(i) & "</td><td><textarea name=""comment"" rows=""6"" cols=""40"">" & Server.HTMLEncode(Unescape(values(i))) & "</textarea></td></tr>"
        Else
            Response.Write "<tr><td>" & labels(i) & "</td><td><input name=""" & names(i) & """ value=""" & Server.HTMLEncode(Unescape(values(i))) & """></td></tr>"
        End If
    End If
Next
%>
</table>
<input type="submit" value="Save"> <a href="{0}">Back</a>
</form>
</body>
</html>
