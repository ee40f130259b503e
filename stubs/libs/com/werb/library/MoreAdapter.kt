// Stand-in for MoreType's MoreAdapter (com.werb.library, not served from Maven): a RecyclerView adapter over a
// list of mixed data; each data class is bound by the holder registered for it (the holder's type argument
// T of MoreViewHolder<T>; a later registration for the same data class replaces an earlier one).
package com.werb.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.werb.library.action.MoreClickListener
import com.werb.library.extension.AlphaInAnimation
import com.werb.library.extension.MoreAnimation
import com.werb.library.link.LayoutID
import com.werb.library.link.RegisterItem
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MoreAdapter : RecyclerView.Adapter<MoreViewHolder<Any>>() {

    val list: MutableList<Any> = ArrayList()

    private class Entry(val dataClass: Class<*>, val layoutId: Int, val holder: Class<out MoreViewHolder<*>>, val listener: MoreClickListener?)

    private val entries = ArrayList<Entry>()
    private var animation: MoreAnimation? = null
    private var animStart = 0
    private var lastAnimated = -1

    fun register(item: RegisterItem): MoreAdapter {
        val layout = if (item.layoutId != 0) item.layoutId else item.clazz.getAnnotation(LayoutID::class.java)?.layoutId
            ?: throw IllegalArgumentException("No layout for ${item.clazz.name}: give one in RegisterItem or @LayoutID")
        val dataClass = dataClassOf(item.clazz)
        entries.removeAll { it.dataClass == dataClass }
        entries.add(Entry(dataClass, layout, item.clazz, item.clickListener))
        return this
    }

    @JvmOverloads
    fun register(clazz: Class<out MoreViewHolder<*>>, clickListener: MoreClickListener? = null): MoreAdapter =
        register(RegisterItem(0, clazz, clickListener))

    /** One holder per data class (this stand-in always works that way). */
    fun userSoleRegister(): MoreAdapter = this

    fun renderWithAnimation(): MoreAdapter = renderWithAnimation(AlphaInAnimation())

    fun renderWithAnimation(animation: MoreAnimation): MoreAdapter { this.animation = animation; return this }

    fun startAnimPosition(position: Int): MoreAdapter { animStart = position; return this }

    fun attachTo(recyclerView: RecyclerView): MoreAdapter {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        if (recyclerView.adapter !== this) recyclerView.adapter = this
        return this
    }

    /** Adds one item, or every item of a List. */
    fun loadData(data: Any) = loadData(list.size, data)

    fun loadData(index: Int, data: Any) {
        val items = if (data is List<*>) data.filterNotNull() else listOf(data)
        val at = index.coerceIn(0, list.size)
        list.addAll(at, items)
        notifyItemRangeInserted(at, items.size)
    }

    fun removeAllData() { list.clear(); lastAnimated = -1; notifyDataSetChanged() }

    fun removeData(data: Any) { val i = list.indexOf(data); if (i >= 0) removeData(i) }

    fun removeData(position: Int) { list.removeAt(position); notifyItemRemoved(position) }

    fun getData(position: Int): Any = list[position]

    fun replaceData(position: Int, data: Any) { list[position] = data; notifyItemChanged(position) }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        var i = entries.indexOfFirst { it.dataClass == item.javaClass }
        if (i < 0) i = entries.indexOfLast { it.dataClass.isInstance(item) }
        if (i < 0) throw IllegalStateException("No MoreViewHolder registered for ${item.javaClass.name}")
        return i
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder<Any> {
        val e = entries[viewType]
        val view = LayoutInflater.from(parent.context).inflate(e.layoutId, parent, false)
        val ctor = e.holder.getDeclaredConstructor(View::class.java).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val holder = ctor.newInstance(view) as MoreViewHolder<Any>
        holder.clickListener = e.listener
        return holder
    }

    override fun onBindViewHolder(holder: MoreViewHolder<Any>, position: Int) = onBindViewHolder(holder, position, ArrayList())

    override fun onBindViewHolder(holder: MoreViewHolder<Any>, position: Int, payloads: MutableList<Any>) {
        holder.bindData(list[position], payloads)
        val anim = animation ?: return
        if (position >= animStart && position > lastAnimated) {
            lastAnimated = position
            anim.getItemAnimators(holder.itemView).forEach { it.setDuration(300).start() }
        }
    }

    private companion object {
        /** T of MoreViewHolder<T> as declared by the holder class (or one of its superclasses). */
        fun dataClassOf(holder: Class<*>): Class<*> {
            var c: Class<*>? = holder
            while (c != null && c != MoreViewHolder::class.java) {
                val sup: Type? = c.genericSuperclass
                if (sup is ParameterizedType && sup.rawType == MoreViewHolder::class.java) {
                    val arg = sup.actualTypeArguments[0]
                    return when (arg) {
                        is Class<*> -> arg
                        is ParameterizedType -> arg.rawType as Class<*>
                        else -> Any::class.java
                    }
                }
                c = c.superclass
            }
            return Any::class.java
        }
    }
}
