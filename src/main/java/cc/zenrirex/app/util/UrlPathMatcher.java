package cc.zenrirex.app.util;

/**
 * Paths are split on the separator into segments. A segment that is exactly "**" matches zero or
 * more segments, while '*' and '?' inside a segment are handled by matchStrings.
 */
public class UrlPathMatcher {

    /**
     * Default path separator: "/"
     */
    public static final String DEFAULT_PATH_SEPARATOR = "/";

    /**
     * Static, so setPathSeparator on any instance changes matching for every instance and for the
     * static methods.
     */
    private static String pathSeparator = DEFAULT_PATH_SEPARATOR;

    // simple wildcard string matching
    // where '?' means one character match and '*' means any character match(es)
    private static boolean matchStrings(String pattern, String str) {
        char[] pchars = pattern.toCharArray();
        char[] schars = str.toCharArray();
        // pLen and sLen are last indexes, not lengths. An empty string gives -1.
        int pLen = pchars.length - 1;
        int sLen = schars.length - 1;
        int p = 0, s = 0;

        // check whether the pattern contains '*'
        boolean hasAster = false;
        for (int i = 0, n = pchars.length; i < n; i++) {
            if (pchars[i] == '*') {
                hasAster = true;
                break;
            }
        }

        // Without '*', the lengths must be equal and each char must match or be '?': "a?c" matches
        // "abc" but not "abcd".
        if (!hasAster) {
            if (pLen != sLen)
                return false; // lengths not equal and no '*'

            // scan and compare
            char pch;
            for (int i = 0; p <= pLen; i++, p++) {
                pch = pchars[p];
                if ((pch != '?') && (pch != schars[i])) {
                    return false; // chars mismatch
                }
            }

            return true;

        } else {
            // contains '*'
            // check the simplest cases
            if (pLen == 0)
                return true;   // pattern equals to "*" matches everything

            // match the first part
            while (pchars[p] != '*' && s <= sLen) {
                // Consumes the literal prefix up to the first '*'. For "ab*cd" against "abxxcd",
                // "ab" is used here, "cd" by the backward loop below, and the middle is empty.
                if (pchars[p] == '?' || pchars[p] == schars[s]) {
                    ++p;
                    ++s;
                } else {
                    return false;
                }
            }

            // The string ran out before a '*', so only '*'s may remain: "ab*" matches "ab".
            if (s > sLen) {
                // string exhausted; the rest of the pattern must be all '*'
                while (p <= pLen) {
                    if (pchars[p++] != '*')
                        return false;
                }

                return true;
            }

            // match the last part
            while (pchars[pLen] != '*' && s <= sLen) {
                // Walks backwards from both ends, matching the part after the last '*'.
                if (pchars[pLen] == '?' || pchars[pLen] == schars[sLen]) {
                    --pLen;
                    --sLen;
                } else {
                    return false;
                }
            }

            if (s > sLen) {
                while (p <= pLen) {
                    if (pchars[p++] != '*')
                        return false;
                }

                return true;
            }

            // match the middle part
            // match every section between a pair of neighboring '*'s
            // the first and last token are matched via the first and last loops above
            while (p != pLen && s <= sLen) {
                // Each piece between neighboring '*'s is placed at its leftmost fit after s. Later
                // pieces only need to start after it, so the earliest fit never loses a match that
                // a later fit would find.
                int start = p + 1;
                int end = start;
                while (end <= pLen && pchars[end] != '*')
                    end++;  // find the next '*' or the end of this part

                if (end == start) {  // two neighboring '*'s, just continue to the next part
                    p++;
                    continue;
                }

                // find one section
                int numSubPat = end - p - 1;
                int numSuffix = sLen - s + 1;
                boolean matched = false;

                // If the piece is longer than the rest of the string, this loop never runs and the
                // match fails.
                for (int i = 0; i <= numSuffix - numSubPat; i++) {
                    // try to find a match for the sub pattern
                    boolean match = true;
                    for (int j = 0; j < numSubPat; j++) {
                        if (pchars[start + j] != '?' && pchars[start + j] != schars[s + i + j]) {
                            match = false;
                            break;
                        }
                    }

                    if (match) {
                        // the sub-pattern matches the current string section
                        matched = true;
                        s = s + i + numSubPat;
                        p = end;
                        break;
                    }
                }

                if (!matched)
                    return false;   // failed to match the current pattern with the current string section
            }

            // Only '*'s may remain in the pattern.
            while (p <= pLen) {
                if (pchars[p++] != '*')
                    return false;
            }
            return true;
        }
    }

    /**
     * Actually match the given <code>path</code> against the given <code>pattern</code>.
     *
     * @param pattern         the pattern to match against
     * @param path            the path String to test
     * @param fullMatch       whether a full pattern match is required (else a pattern match
     *                        as far as the given base path goes is sufficient)
     * @return <code>true</code> if the supplied <code>path</code> matched,
     * <code>false</code> if it didn't
     */
    public static boolean doMatch(String pattern, String path, boolean fullMatch) {
        // Both or neither must start with the separator, so "/a" never matches "a".
        if (!pattern.startsWith(pathSeparator) && path.startsWith(pathSeparator) ||
                pattern.startsWith(pathSeparator) && !path.startsWith(pathSeparator))
            return false;

        String[] pDirs = StrUtils.tokenizeToStringArray(pattern, pathSeparator);
        String[] pathDirs = StrUtils.tokenizeToStringArray(path, pathSeparator);
        int pIdxStart = 0;
        int pIdxEnd = pDirs.length - 1;
        int pathIdxStart = 0;
        int pathIdxEnd = pathDirs.length - 1;

        // Match all elements up to the first **
        while (pIdxStart <= pIdxEnd && pathIdxStart <= pathIdxEnd) {
            // Matches segments left to right until the first "**".
            String pDir = pDirs[pIdxStart];
            // Only a segment that is exactly "**" spans segments. "a**" goes to matchStrings as an
            // ordinary run of '*'.
            if ("**".equals(pDir))
                break;

            if (!matchStrings(pDir, pathDirs[pathIdxStart]))
                return false;

            pIdxStart++;
            pathIdxStart++;
        }

        // The path is used up. A fully consumed pattern also needs its trailing separator to agree
        // with the path's.
        if (pathIdxStart > pathIdxEnd) {
            if (pIdxStart > pIdxEnd) {  // string matched exactly
                if (pattern.endsWith(pathSeparator))
                    return path.endsWith(pathSeparator) ? true : false;
                else
                    return path.endsWith(pathSeparator) ? false : true;
            } else if (!fullMatch) {
                // Prefix mode: the path is a leading part of the pattern, as in
                // matchStart("/a/b/c", "/a").
                return true;
            } else if (pIdxStart == pIdxEnd && pDirs[pIdxStart].equals("*") && path.endsWith(pathSeparator)) {
                return true;
            } else {
                for (int i = pIdxStart; i <= pIdxEnd; i++) {
                    if (!pDirs[i].equals("**"))
                        return false;
                }
                return true;
            }
        } else if (pIdxStart > pIdxEnd) {
            // The pattern is used up while path segments are left over.
            return false;
        } else if (!fullMatch && "**".equals(pDirs[pIdxStart])) {
            return true;
        }

        // Match all elements upto the last **
        while (pIdxStart <= pIdxEnd && pathIdxStart <= pathIdxEnd) {
            // Matches segments right to left until the last "**".
            String pDir = pDirs[pIdxEnd];
            if (pDir.equals("**"))
                break;

            if (!matchStrings(pDir, pathDirs[pathIdxEnd]))
                return false;

            pIdxEnd--;
            pathIdxEnd--;
        }

        if (pathIdxStart > pathIdxEnd) {  // path is exhausted; check the left pattern
            for (int i = pIdxStart; i <= pIdxEnd; i++) {
                if (!pDirs[i].equals("**"))
                    return false;
            }
            return true;
        }

        while (pIdxStart != pIdxEnd && pathIdxStart <= pathIdxEnd) {
            int patIdxTmp = -1;
            for (int i = pIdxStart + 1; i <= pIdxEnd; i++) {
                if (pDirs[i].equals("**")) {
                    patIdxTmp = i;
                    break;
                }
            }

            if (patIdxTmp == pIdxStart + 1) {
                // '**/**' situation, skip one
                pIdxStart++;
                continue;
            }

            // kick the sub-pattern between two neighboring '**'s out, and match it via 'matchStrings'
            int patLength = patIdxTmp - pIdxStart - 1;
            int strLength = pathIdxEnd - pathIdxStart + 1;
            int foundIdx = -1;

            strLoop:
            for (int i = 0; i <= strLength - patLength; i++) {
                for (int j = 0; j < patLength; j++) {
                    String subPat = pDirs[pIdxStart + j + 1];
                    String subStr = pathDirs[pathIdxStart + i + j];
                    if (!matchStrings(subPat, subStr))
                        continue strLoop;
                }

                foundIdx = pathIdxStart + i;
                break;
            }

            if (foundIdx == -1)
                return false;

            pIdxStart = patIdxTmp;
            // Resumes after the matched run, with the pattern positioned at the closing "**".
            pathIdxStart = foundIdx + patLength;
        }

        // Whatever remains in the pattern must be "**".
        for (int i = pIdxStart; i <= pIdxEnd; i++) {
            if (!pDirs[i].equals("**"))
                return false;
        }

        return true;
    }

    /**
     * Requires a full match. matchStart instead accepts a path that matches as far as it goes.
     */
    public static boolean match(String pattern, String path) {
        return doMatch(pattern, path, true);
    }

    /**
     * Tests whether or not a string matches against a pattern that contains '*' (zero or whole tokens)
     * or '?' (a single character)
     *
     * @param pattern Contain special (token) characters
     * @param str     A generalized string
     * @return Whether the pattern matches the string
     */
    public boolean matches(String pattern, String str) {
        return match(pattern, str);
    }

    /**
     * Tests whether or not a path string is a pattern
     *
     * @param path the path string
     * @return Whether the string contains any special characters that may be used to form a pattern
     */
    public boolean isPattern(String path) {
        return (path.indexOf('*') != -1 || path.indexOf('?') != -1);
    }

    /**
     * Tests whether or not a path matches the start of a pattern
     * This method returns <code>true</code> if the path is exactly matched,
     * or if it is matched as far as it goes.
     *
     * @param pattern another path pattern to match against
     * @param path    the path String to match
     * @return Whether or not the path matches the start of the pattern
     */
    public boolean matchStart(String pattern, String path) {
        return doMatch(pattern, path, false);
    }

    /**
     * Sets the path separator used by all matchers
     *
     * @param s the path separator
     */
    public void setPathSeparator(String s) {
        // null restores the default "/".
        pathSeparator = (s == null ? DEFAULT_PATH_SEPARATOR : s);
    }

}
