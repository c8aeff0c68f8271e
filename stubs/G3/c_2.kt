// Stand-in for an SDK internal (R8-named) that HomeActionHandler case 5 casts to.
package G3

class c_2
