/*
 * Gives NativeAdBinding a second name; both names refer to one class.
 */
package nativead

typealias NativeAdBindings = NativeAdBinding
