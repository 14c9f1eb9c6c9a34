package onboarding

// Properties are kept in title-first order; the public constructor takes the color and drawables first
data class OnBoardingModel private constructor(val title : String, val content : String, val color:Int, val iconDrawable: Int,  val backgroundDrawable : Int) {
    /**
     * The argument types come in a different order, so this overload cannot clash with the private
     * constructor.
     */
    constructor(color: Int, iconDrawable: Int, backgroundDrawable: Int, title: String, content: String) :
        this(title, content, color, iconDrawable, backgroundDrawable)
}
