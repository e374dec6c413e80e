#!/usr/bin/env python3
"""Stand-in for the institution's mobile server, which can't be had here. It answers from data.json:
GET .../grades/<userId> gives {"terms": [the user's terms]}; GET .../overview/<userId>?section=S gives
{"terms": [the term whose id joined to a section's id is S, with only that section]} or {"terms": []}.
An unknown user or path gives 404. Usage: python3 stubs/server.py [port] (default 8089)."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")


def answer(path, query):
    parts = path.split("/")
    with open(DATA, encoding="utf-8") as data:
        user = json.load(data)["users"].get(parts[-1])
    if user is None or parts[-2] not in ("grades", "overview"):
        return 404, {"error": "not found"}
    if parts[-2] == "grades":
        return 200, {"terms": user["terms"]}
    wanted = query.get("section", [""])[0]
    for term in user["terms"]:
        for section in term["sections"] or []:
            if term["id"] + section["sectionId"] == wanted:
                return 200, {"terms": [dict(term, sections=[section])]}
    return 200, {"terms": []}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        status, body = answer(url.path, parse_qs(url.query))
        self.send_response(status)
        self.end_headers()
        self.wfile.write(json.dumps(body, ensure_ascii=False).encode("utf-8"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("Stand-in server on http://localhost:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
