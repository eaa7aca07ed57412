package guestbook;

import java.text.MessageFormat;

public final class PlaceholderFormatter {

    /**
     * The number of arguments formatted in one batch.
     */
    static final int MAX_PLACEHOLDERS = 10;


    // ================================================================================ API

    /**
     * <p>Delegates to <code>java.text.MessageFormat.format()</code> and breaks the process into several
     * batches of 10 arguments if more than 10 arguments are given.</p>
     * <p>Renumbers the placeholders from {10} upward between the batches so that each batch
     * sees the indexes 0 to 9. The arguments array is shifted in place.</p>
     */
    public static final String formatBatched(String pattern, Object arguments[]) {
        // Ten or fewer arguments go straight to MessageFormat.
        if (arguments.length <= MAX_PLACEHOLDERS) {
            return MessageFormat.format( pattern, arguments );
        }

        int argumentsCount = arguments.length;
        Object batchArguments[] = new Object[ MAX_PLACEHOLDERS ];
        // {10} and higher become [10] and so on, which MessageFormat leaves as literal text.
        String workingString = renumberPlaceholders( pattern, false );

        do {

            System.arraycopy( arguments, 0, batchArguments, 0, argumentsCount < MAX_PLACEHOLDERS ? argumentsCount : MAX_PLACEHOLDERS );
            if (argumentsCount > MAX_PLACEHOLDERS) {
                // Shifts the remaining arguments to the front of the caller's array.
                System.arraycopy( arguments, MAX_PLACEHOLDERS, arguments, 0, argumentsCount - MAX_PLACEHOLDERS );
            }

            argumentsCount -= MAX_PLACEHOLDERS;

            // Each pass parses the output of the previous one again, so that output is quoted
            // for the next pass: its apostrophes doubled and its braces put in quotes.
            workingString = MessageFormat.format(workingString, batchArguments);
            if (argumentsCount > 0) {
                workingString = workingString.replace("'", "''").replaceAll("[{}]+", "'$0'");
            }

            // With 25 arguments, [10] to [19] become {0} to {9}, and [20] to [24] become [10] to
            // [14]. That takes three passes in all.
            workingString = renumberPlaceholders( workingString, true );

        } while (argumentsCount > 0);

        return workingString;
    }

    // ================================================================================ Internals

    /**
     * Rewrites the placeholders from index 10 upward. With direction false, {n} becomes [n];
     * with direction true, [10], [11], ... become {0}, {1}, ... and indexes above 19 stay in
     * the [n] form, lowered by ten.
     */
    public static final String renumberPlaceholders(String sourceString, boolean direction) {

        // renumber placeholders so that each batch passed to MessageFormat.format() sees indexes from 0 to 9

        int newIndex = direction ? 0 : MAX_PLACEHOLDERS;
        int oldIndex = MAX_PLACEHOLDERS;

        String oldOpen = direction ? "[" : "{";
        String oldClose = direction ? "]" : "}";

        String oldPlaceholder = oldOpen + Integer.toString( MAX_PLACEHOLDERS ) + oldClose;
        String newPlaceholder = (direction ? "{" : "[") + Integer.toString( newIndex ) + (direction ? "}" : "]");

        // Renumbering stops at the first index that is missing, so indexes from 10 upward must be
        // contiguous.
        int index = sourceString.indexOf(oldPlaceholder);

        while (index > -1) {

            // replace all occurences of the old placeholder
            while (index > -1) {
                sourceString = sourceString.substring( 0, index ) + newPlaceholder + sourceString.substring( index + oldPlaceholder.length() );
                index = sourceString.indexOf( oldPlaceholder );
            }

            // move on
            oldIndex++;
            newIndex++;

            oldPlaceholder = oldOpen + Integer.toString( oldIndex ) + oldClose;

            if (newIndex > 9) {
                newPlaceholder = "[" + Integer.toString( newIndex ) + "]";
            }
            else {
                newPlaceholder = "{" + Integer.toString( newIndex ) + "}";
            }

            index = sourceString.indexOf( oldPlaceholder );
        }

        return sourceString;
    }

}  // end of class
