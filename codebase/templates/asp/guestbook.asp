<%@ Language="VBScript" %>
<%
' The guestbook: lists the entries, newest first, and takes new ones. Each entry is a line of the
' data file: the time and the fields, escaped and separated by tabs.
Dim data, mode, notify, email, smtp, fields, emoticons, showTime
data = Server.MapPath("{0}.dat")
mode = {1}
notify = {2}
email = "{3}"
smtp = "{4}"
fields = {5}
emoticons = {6}
showTime = {7}
Dim names, bits, labels
names = Array("name", "email", "homepage", "city", "state", "country", "comment")
bits = Array(1, 4, 8, 16, 64, 32, 2)
labels = Array("Name", "E-mail", "Homepage", "City", "State", "Country", "Comment")

Function ShowText(text)
    text = Server.HTMLEncode(text)
    If emoticons Then
        text = Replace(Replace(Replace(Replace(Replace(text, ":-)", "&#9786;"), ":)", "&#9786;"), ":-(", "&#9785;"), ":(", "&#9785;"), ":D", "&#128512;")
    End If
    ShowText = Replace(text, vbCrLf, "<br>")
End Function

Sub SendNotice(body)
    Dim msg
    Set msg = Server.CreateObject("CDO.Message")
    msg.Configuration.Fields("http://schemas.microsoft.com/cdo/configuration/sendusing") = 2
    msg.Configuration.Fields("http://schemas.microsoft.com/cdo/configuration/smtpserver") = smtp
    msg.Configuration.Fields.Update
    msg.From = email
    msg.To = email
    msg.Subject = "New guestbook entry"
    msg.TextBody = body
    On Error Resume Next
    msg.Send
End Sub

Sub ShowForm()
    Dim i
    If mode = 2 Then
        Response.Write "<form method=""post"" action=""guestbook.asp""><table>"
    Else
        Response.Write "<form method=""post""><table>"
    End If
    For i = 0 To 6
        If fields And bits(i) Then
            If names(i) = "comment" Then
                Response.Write "<tr><td>" & labels(i) & "</td><td><textarea name=""comment"" rows=""6"" cols=""40""></textarea></td></tr>"
            Else
                Response.Write "<tr><td>" & labels(i) & "</td><td><input name=""" & names(i) & """></td></tr>"
            End If
        End If
    Next
    Response.Write "</table><input type=""submit"" value=""Sign""></form>"
End Sub

Dim fso, file, message, line, body, i, entries, values
Set fso = Server.CreateObject("Scripting.FileSystemObject")
message = ""
If Request.ServerVariables("REQUEST_METHOD") = "POST" Then
    If Trim(Request.Form("name")) = "" Or Trim(Request.Form("comment")) = "" Then
        message = "Please give your name and a comment: the entry was not stored."
    Else
        line = FormatDateTime(Now)
        body = ""
        For i = 0 To 6
            If fields And bits(i) Then
                line = line & vbTab & Escape(Trim(Request.Form(names(i))))
                body = body & names(i) & ": " & Trim(Request.Form(names(i))) & vbCrLf
            Else
                line = line & vbTab
            End If
        Next
        Set file = fso.OpenTextFile(data, 8, True)
        file.WriteLine line
        file.Close
        If notify Then SendNotice body
        message = "Thank you for signing the guestbook."
    End If
End If
entries = Array()
If fso.FileExists(data) Then
    Set file = fso.OpenTextFile(data, 1)
    If Not file.AtEndOfStream Then entries = Split(file.ReadAll, vbCrLf)
    file.Close
End If
%><!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Guestbook</title>
{8}
</head>
<body>
<%
If message <> "" Then Response.Write "<p class=""message"">" & message & "</p>"
If mode = 2 And Request.QueryString("sign") <> "" Then
    ShowForm
Else
    If mode = 0 Then ShowForm
    If mode = 2 Then Response.Write "<p><a href=""guestbook.asp?sign=1"">Sign the guestbook</a></p>"
    For i = UBound(entries) To 0 Step -1
        If entries(i) <> "" Then
            values = Split(entries(i), vbTab)
            Response.Write "<div class=""entry""><p class=""author"">" & Server.HTMLEncode(Unescape(values(1)))
            For Each line In Array(2, 3, 4, 5, 6)
                If values(line) <> "" Then Response.Write " | " & Server.HTMLEncode(Unescape(values(line)))
            Next
            If showTime Then Response.Write " <span class=""time"">" & values(0) & "</span>"
            Response.Write "</p><p>" & ShowText(Unescape(values(7))) & "</p></div>"
        End If
    Next
    If mode = 1 Then ShowForm
End If
%>
</body>
</html>
