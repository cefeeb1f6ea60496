// Stand-in for the pull-to-refresh library's mode (com.airshiplay.mobile.pulltorefresh, renamed
// into package unnamed): which pulls a PullToRefreshBase answers.
package unnamed;

public enum RefreshMode {
    /** No pull. */
    DISABLED,
    /** Pull down at the top refreshes. */
    PULL_FROM_START,
    /** Pull down at the top refreshes and pull up at the bottom loads more. */
    BOTH
}
