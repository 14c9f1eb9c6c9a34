package cropframe

/**
 * The screen that shows the crop frame chips.
 */
interface CropFrameView
