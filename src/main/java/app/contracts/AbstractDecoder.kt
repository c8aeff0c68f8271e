/*
 * Base kotlinx.serialization decoder that serves as both Decoder and CompositeDecoder. Structures
 * begin and end on this same instance, and each element read forwards to the matching plain read,
 * ignoring descriptor and index. Subclasses must supply byte, short, int and long reads. Boolean,
 * char, float, double, string and enum reads throw SerializationException through
 * throwUntypedError unless they are overridden. The class also declares abstract hooks for
 * progress, listeners, typefaces, ads, topics and paths, which concrete subclasses must implement.
 */
package app.contracts

import android.graphics.Path
import android.graphics.Typeface
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import ads.ValueListener
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class AbstractDecoder() : Decoder, CompositeDecoder {

    /**
     * Both secondary constructors ignore their arguments and delegate to the no-argument
     * constructor.
     */
    constructor(i: Int) : this()

    constructor(i: Int, j: Int) : this()

    override fun <T : Any?> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    /**
     * Returning true makes decodeNullableSerializableElement decode a value every time. decodeNull
     * is reached only if a subclass makes this return false.
     */
    override fun decodeNotNullMark(): Boolean = true
    override fun decodeNull(): Nothing? = null
    override fun q() {}
    override fun decodeBoolean(): Boolean = throwUntypedError()
    abstract override fun decodeByte(): Byte
    abstract override fun decodeShort(): Short
    override fun decodeChar(): Char = throwUntypedError()
    abstract override fun decodeInt(): Int
    override fun decodeFloat(): Float = throwUntypedError()
    override fun decodeDouble(): Double = throwUntypedError()
    override fun decodeString(): String = throwUntypedError()
    abstract override fun decodeLong(): Long

    /**
     * Open so that subclasses can throw another error. The message names the decoder's runtime
     * class.
     */
    open fun throwUntypedError(): Nothing = throw SerializationException("${this::class} can't retrieve untyped values")

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwUntypedError()

    /**
     * Inline values are read from this same decoder, so an inline wrapper around an Int reads
     * through decodeInt.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        decodeBoolean()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()
    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()
    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()
    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()
    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
        decodeString()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        decodeDouble()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    /**
     * No separate composite decoder is created. Element reads go straight to this decoder's plain
     * reads in call order, whatever index is passed.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this
    override fun endStructure(descriptor: SerialDescriptor) {}

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<T>,
        previousValue: T?
    ): T? =
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(
            deserializer
        ) else decodeNull()

    /**
     * The element descriptor is looked up only to be handed to decodeInline, which ignores it and
     * returns this.
     */
    override fun decodeInlineElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    abstract fun decodeStringElement(): String
    abstract fun decodeLongValue(): Long
    abstract fun decodeStringValue(): String
    abstract fun toFloat(value: Any?): Float

    open fun onStart(){

    }
    open fun onFinish(){

    }

    abstract fun setProgressValue(valu: Any?, progress: Float)

    abstract fun setListener(listener: ValueListener)

    abstract fun applyTypeface(typeface: Typeface,isActive: Boolean)
    abstract fun setCount(count: Int)
    abstract fun onStop()
    abstract fun showNativeAd(nativeAdLoader: MaxNativeAdLoader, ad: MaxAd)
    abstract fun clear()

    abstract suspend fun fetchTopics(param: androidx.privacysandbox.ads.adservices.topics.a_2): Any

    abstract fun createPath(sx: Float, sy: Float, ex: Float, ey: Float): Path
}
