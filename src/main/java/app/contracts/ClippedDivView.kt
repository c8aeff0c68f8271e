/*
 * Custom view that hands its expanded flag, state, action menu, model, transitions, binding, size,
 * children and visibility to one LayerHolder. It keeps only its item list itself. When an action
 * menu exists, drawing wraps the normal pass in the menu's beforeDraw and afterDraw calls inside a
 * saved canvas state. draw calls setExpanded(true) before its pass and setExpanded(false) after
 * it. dispatchDraw adds its own menu wrapping only when isExpanded reads false.
 */
package app.contracts

import android.content.Context
import android.graphics.Canvas
import android.view.View
import app.binding.BindingContext
import app.drawing.DrawUtils
import app.expressions.Resolver
import app.items.DivItem
import app.layers.LayerUtils
import app.layout.BaseDivView
import app.model.DivBinding
import app.model.DivData
import com.yandex.div.core.d_2

class ClippedDivView(context: Context) : BaseDivView(context), ModelView<DivData>, ItemListView {

  private val layers = LayerHolder<DivData>()
  private var divs: List<DivItem>? = null

  override val isExpanded by layers::isExpanded

  override val state by layers::state

  /**
   * When it wraps, restoreToCount in finally undoes any canvas changes made by beforeDraw or
   * afterDraw, even if drawing throws. The return stops the children from being drawn a second
   * time.
   */
  override fun dispatchDraw(canvas: Canvas) {
    DrawUtils.drawDecoration(this, canvas)
    val expanded = isExpanded
    if (!expanded) {
      actionMenu?.run {
        val count = canvas.save()
        try {
          beforeDraw(canvas)
          super.dispatchDraw(canvas)
          afterDraw(canvas)
        } finally {
          canvas.restoreToCount(count)
        }
        return
      }
    }
    super.dispatchDraw(canvas)
  }

  override fun draw(canvas: Canvas) {
    // The flag is set before super.draw, since View.draw calls dispatchDraw from inside it.
    setExpanded(true)
    actionMenu?.run {
      val count = canvas.save()
      try {
        beforeDraw(canvas)
        super.draw(canvas)
        afterDraw(canvas)
      } finally {
        canvas.restoreToCount(count)
      }
    } ?: super.draw(canvas)
    setExpanded(false)
  }

  override val actionMenu by layers::actionMenu

  override val model by layers::model

  override fun setItems(items: List<DivItem>) {
    this.divs = items
  }

  override val items: List<DivItem>?
    get() {
        return this.divs
    }

  override fun beginTransition(view: View) {
     layers.beginTransition(view)
  }

  override fun isTransitioning(): Boolean {
    return layers.isTransitioning()
  }

  override fun addChild(child: d_2) {
    LayerUtils.addChild(layers, child)
  }

  override fun bind(view: View, resolver: Resolver, binding: DivBinding) {
    layers.bind(view, resolver, binding)
  }

  override fun endTransition(view: View) {
    layers.endTransition(view)
  }

  override fun setState(value: BindingContext) {
    layers.setState(value)
  }

  override fun setExpanded(value: Boolean) {
    layers.setExpanded(value)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The super call runs first, and then the new width and height are passed to the layers.
    layers.updateSize(w,h)
  }

  override fun setModel(value: DivData) {
    layers.setModel(value)
  }

  override fun clearChildren() {
    LayerUtils.clearChildren(layers)
  }

  override fun release() {
    layers.release()
  }

  override fun getChildren(): List<d_2> {
    return layers.getChildren()
  }

  override fun setVisible(value: Boolean) {
    layers.setVisible(value)
  }
}
