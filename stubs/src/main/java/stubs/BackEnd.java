// A part of one of the stood-in back ends (card, corporate, retail, sebl) that answers some of its paths itself,
// computed from the stored records and the workflow's tasks as the bank's service computes them, rather than as the
// document store (DataService) answers a path; and that does what the service does when records are saved or removed.
package stubs;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

interface BackEnd {

    /** The answer to a request (full: its path with the service prefix, /card/api/...), or null: the store answers it. */
    Stubs.Answer answer(Stubs.Req req, String full) throws Exception;

    /** Told after records were saved to a collection (or removed from it), before the store is written. */
    default void changed(Stubs.Req req, String coll, List<ObjectNode> records, boolean removed) throws Exception {
    }
}
