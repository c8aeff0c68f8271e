// Stand-in for an SDK internal: the marker interface TabbedCard.Input that A_2 implements.
package tabs

class TabbedCard {
    interface Input
}
