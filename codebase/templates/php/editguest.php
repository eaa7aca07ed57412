<?php
// Lets an admin who gave the password change one entry, then goes back to the admin page.
session_start();
$data = '{1}.dat';
$entries = is_file($data) ? unserialize(file_get_contents($data)) : array();
$id = isset($_GET['id']) ? $_GET['id'] : '';
if (!{2} || !isset($_SESSION['gbadmin']) || $_SESSION['gbadmin'] !== $data || !isset($entries[$id])) {
    header('Location: {0}');
    exit;
}
$labels = array('name' => 'Name', 'email' => 'E-mail', 'homepage' => 'Homepage', 'city' => 'City', 'state' => 'State', 'country' => 'Country', 'comment' => 'Comment');
if ($_SERVER['REQUEST_METHOD'] == 'POST') {
    foreach ($labels as $field => $label) {
        if (isset($entries[$id][$field]) && isset($_POST[$field])) {
            $entries[$id][$field] = trim($_POST[$field]);
        }
    }
    file_put_contents($data, serialize($entries), LOCK_EX);
    header('Location: {0}');
    exit;
}
?><!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Edit entry</title>
</head>
<body>
<form method="post" action="editguest.php?id=<?php echo htmlspecialchars($id); ?>">
<table>
<?php
foreach ($labels as $field => $label) {
    if (isset($entries[$id][$field])) {
        $value = htmlspecialchars($entries[$id][$field]);
        $input = $field == 'comment' ? '<textarea name="comment" rows="6" cols="40">' . $value . '</textarea>' : '<input name="' . $field . '" value="' . $value . '">';
        echo '<tr><td>' . $label . '</td><td>' . $input . '</td></tr>';
    }
}
?>
</table>
<input type="submit" value="Save"> <a href="{0}">Back</a>
</form>
</body>
</html>
