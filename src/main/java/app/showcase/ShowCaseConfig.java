package app.showcase;

/**
 * Display options a {@link ShowCaseView} can be built with. The screens pass none, so the view
 * keeps its own defaults; the type also tells the one- and two-target constructors apart.
 */
public final class ShowCaseConfig {
}
