package onboarding

/**
 * The onboarding screen as its page presenter sees it.
 */
interface OnboardingView
