<?php
// The guestbook: lists the entries, newest first, and takes new ones.
$data = '{0}.dat';
$mode = {1};
$notify = {2};
$email = '{3}';
$smtp = '{4}';
$fields = {5};
$emoticons = {6};
$showTime = {7};
$bits = array('name' => 1, 'email' => 4, 'homepage' => 8, 'city' => 16, 'state' => 64, 'country' => 32, 'comment' => 2);
$labels = array('name' => 'Name', 'email' => 'E-mail', 'homepage' => 'Homepage', 'city' => 'City', 'state' => 'State', 'country' => 'Country', 'comment' => 'Comment');

function gb_text($text, $emoticons)
{
    $text = htmlspecialchars($text);
    if ($emoticons) {
        $text = str_replace(array(':-)', ':)', ':-(', ':(', ':D'), array('&#9786;', '&#9786;', '&#9785;', '&#9785;', '&#128512;'), $text);
    }
    return nl2br($text);
}

// Sends the notice through the SMTP server, given as host or host:port.
function gb_notify($smtp, $email, $entry)
{
    $server = explode(':', $smtp);
    $socket = @fsockopen($server[0], isset($server[1]) ? $server[1] : 25, $errno, $errstr, 10);
    if (!$socket) {
        return;
    }
    $body = '';
    foreach ($entry as $field => $value) {
        $body .= $field . ': ' . $value . "\r\n";
    }
    $commands = array('HELO localhost', "MAIL FROM:<$email>", "RCPT TO:<$email>", 'DATA',
        "Subject: New guestbook entry\r\nTo: <$email>\r\n\r\n" . str_replace("\n.", "\n..", $body) . '.', 'QUIT');
    foreach ($commands as $command) {
        fgets($socket);
        fwrite($socket, $command . "\r\n");
    }
    fclose($socket);
}

function gb_form($bits, $labels, $fields, $mode)
{
    echo '<form method="post" action="' . ($mode == 2 ? '?' : '') . '"><table>';
    foreach ($labels as $field => $label) {
        if ($fields & $bits[$field]) {
            $input = $field == 'comment' ? '<textarea name="comment" rows="6" cols="40"></textarea>' : '<input name="' . $field . '">';
            echo '<tr><td>' . $label . '</td><td>' . $input . '</td></tr>';
        }
    }
    echo '</table><input type="submit" value="Sign"></form>';
}

$entries = is_file($data) ? unserialize(file_get_contents($data)) : array();
$message = '';
if ($_SERVER['REQUEST_METHOD'] == 'POST') {
    $entry = array('time' => time());
    foreach ($bits as $field => $bit) {
        if ($fields & $bit) {
            $entry[$field] = isset($_POST[$field]) ? trim($_POST[$field]) : '';
        }
    }
    if ($entry['name'] == '' || $entry['comment'] == '') {
        $message = 'Please give your name and a comment: the entry was not stored.';
    } else {
        $entries[] = $entry;
        file_put_contents($data, serialize($entries), LOCK_EX);
        if ($notify) {
            gb_notify($smtp, $email, $entry);
        }
        $message = 'Thank you for signing the guestbook.';
    }
}
?><!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Guestbook</title>
{8}
</head>
<body>
<?php
if ($message != '') {
    echo '<p class="message">' . $message . '</p>';
}
if ($mode == 2 && isset($_GET['sign'])) {
    gb_form($bits, $labels, $fields, $mode);
} else {
    if ($mode == 0) {
        gb_form($bits, $labels, $fields, $mode);
    }
    if ($mode == 2) {
        echo '<p><a href="?sign=1">Sign the guestbook</a></p>';
    }
    foreach (array_reverse($entries, true) as $entry) {
        echo '<div class="entry"><p class="author">' . htmlspecialchars($entry['name']);
        foreach (array('email', 'homepage', 'city', 'state', 'country') as $field) {
            if (isset($entry[$field]) && $entry[$field] != '') {
                echo ' | ' . htmlspecialchars($entry[$field]);
            }
        }
        if ($showTime) {
            echo ' <span class="time">' . date('Y-m-d H:i', $entry['time']) . '</span>';
        }
        echo '</p><p>' . gb_text($entry['comment'], $emoticons) . '</p></div>';
    }
    if ($mode == 1) {
        gb_form($bits, $labels, $fields, $mode);
    }
}
?>
</body>
</html>
