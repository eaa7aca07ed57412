<%
' The guestbook's admin: asks for the password, then lists the entries with delete and edit. The
' entries are the lines of the data file, as the guestbook writes them.
Dim gbData, gbDelete, gbEdit, gbFso, gbFile, gbEntries, gbValues, gbI, gbText
gbData = Server.MapPath("{1}.dat")
gbDelete = {2}
gbEdit = {3}
If Request.Form("gbpassword") = "{0}" And Request.Form("gbpassword") <> "" Then Session("gbadmin") = gbData
If Session("gbadmin") <> gbData Then
    If Request.Form("gbpassword") <> "" Then Response.Write "<p>Wrong password.</p>"
    Response.Write "<form method=""post""><p>Password: <input type=""password"" name=""gbpassword""> <input type=""submit"" value=""Log in""></p></form>"
Else
    Set gbFso = Server.CreateObject("Scripting.FileSystemObject")
    gbEntries = Array()
    If gbFso.FileExists(gbData) Then
        Set gbFile = gbFso.OpenTextFile(gbData, 1)
        If Not gbFile.AtEndOfStream Then gbEntries = Split(gbFile.ReadAll, vbCrLf)
        gbFile.Close
    End If
    If gbDelete And Request.QueryString("delete") <> "" Then
        gbText = ""
        For gbI = 0 To UBound(gbEntries)
            If CStr(gbI) = Request.QueryString("delete") Then gbEntries(gbI) = ""
            If gbEntries(gbI) <> "" Then gbText = gbText & gbEntries(gbI) & vbCrLf
        Next
        Set gbFile = gbFso.CreateTextFile(gbData, True)
        gbFile.Write gbText
        gbFile.Close
        gbEntries = Split(gbText, vbCrLf)
    End If
    Response.Write "<table class=""guestbookadmin"">"
    For gbI = UBound(gbEntries) To 0 Step -1
        If gbEntries(gbI) <> "" Then
            gbValues = Split(gbEntries(gbI), vbTab)
            Response.Write "<tr><td>" & Server.HTMLEncode(Unescape(gbValues(1))) & "</td><td>" & Server.HTMLEncode(Unescape(gbValues(7))) & "</td><td>"
            If gbDelete Then Response.Write "<a href=""?delete=" & gbI & """>Delete</a> "
            If gbEdit Then Response.Write "<a href=""editguest.asp?id=" & gbI & """>Edit</a>"
            Response.Write "</td></tr>"
        End If
    Next
    Response.Write "</table>"
End If
%>
