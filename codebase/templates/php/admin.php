<?php
// The guestbook's admin: asks for the password, then lists the entries with delete and edit.
// The page's header starts the session.
$gbPassword = <<<'GBPASSWORD'
{0}
GBPASSWORD;
$gbData = '{1}.dat';
$gbDelete = {2};
$gbEdit = {3};
if (isset($_POST['gbpassword']) && $_POST['gbpassword'] === $gbPassword) {
    $_SESSION['gbadmin'] = $gbData;
}
if (!isset($_SESSION['gbadmin']) || $_SESSION['gbadmin'] !== $gbData) {
    if (isset($_POST['gbpassword'])) {
        echo '<p>Wrong password.</p>';
    }
    echo '<form method="post"><p>Password: <input type="password" name="gbpassword"> <input type="submit" value="Log in"></p></form>';
} else {
    $gbEntries = is_file($gbData) ? unserialize(file_get_contents($gbData)) : array();
    if ($gbDelete && isset($_GET['delete']) && isset($gbEntries[$_GET['delete']])) {
        unset($gbEntries[$_GET['delete']]);
        file_put_contents($gbData, serialize($gbEntries), LOCK_EX);
    }
    echo '<table class="guestbookadmin">';
    foreach (array_reverse($gbEntries, true) as $gbId => $gbEntry) {
        echo '<tr><td>' . htmlspecialchars($gbEntry['name']) . '</td><td>' . nl2br(htmlspecialchars($gbEntry['comment'])) . '</td><td>';
        if ($gbDelete) {
            echo '<a href="?delete=' . $gbId . '">Delete</a> ';
        }
        if ($gbEdit) {
            echo '<a href="editguest.php?id=' . $gbId . '">Edit</a>';
        }
        echo '</td></tr>';
    }
    echo '</table>';
}
?>
